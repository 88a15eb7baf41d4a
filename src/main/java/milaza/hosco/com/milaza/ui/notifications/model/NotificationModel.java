package milaza.hosco.com.milaza.ui.notifications.model;

/**
 * A push notification as it arrives from Firebase: title and text from the notification part,
 * message id and time (UTC) from the data part. It is passed around in a NotificationEvent and
 * never parsed from or sent as JSON.
 */
public class NotificationModel {
    private String title;
    private String message;
    private String messageId;
    private String createdOnUtc;
    private boolean isRead;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setCreatedOnUtc(String createdOnUtc) {
        this.createdOnUtc = createdOnUtc;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * All fields on one line, for the log.
     */
    @Override
    public String toString() {
        return "NotificationModel{title=" + title + ", message=" + message + ", messageId=" + messageId
                + ", createdOnUtc=" + createdOnUtc + ", isRead=" + isRead + "}";
    }
}
