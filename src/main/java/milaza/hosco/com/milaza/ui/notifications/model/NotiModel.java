package milaza.hosco.com.milaza.ui.notifications.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification of the user's list. Serializable, because the list hands it to the detail
 * screen as the "DATA" extra. read is 0 while unread and 1 once read; a missing key counts as
 * unread.
 */
public class NotiModel implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("read")
    @Expose
    private Integer read = 0;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
