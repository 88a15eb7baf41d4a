/*
 * Receives Firebase Cloud Messaging pushes and turns each into a system notification, an app
 * event, or both. onMessageReceived handles the notification part first, showing it and seeding
 * mCurrentNotification with its title and body. The data part is then read by handleDataMessage,
 * which fills in the id and timestamp and posts a NotificationEvent on EventBus. A sticky
 * PostNoti(true) is posted only when both parts are present.
 */
package milaza.hosco.com.milaza.services;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import milaza.hosco.com.milaza.events.NotificationEvent;
import milaza.hosco.com.milaza.model.PostNoti;
import milaza.hosco.com.milaza.ui.notifications.NotificationActivity;
import milaza.hosco.com.milaza.ui.notifications.model.NotificationModel;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.NotificationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * FireBase receive message
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    private NotificationUtils notificationUtils;

    /**
     * Model shared between onMessageReceived and handleDataMessage for the message being
     * processed. It is replaced for every message that has a notification part or a data part.
     */
    private NotificationModel mCurrentNotification;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLogger.e(TAG + "From: " + remoteMessage.getFrom());

        // Fires only when the data map is non-empty and a notification part exists; because it is
        // sticky, the flag is also delivered to subscribers that register later.
        if (remoteMessage == null || remoteMessage.getData() == null ||
                remoteMessage.getData().size() <= 0 || remoteMessage.getNotification() == null) {
            //ko lam gi het
        } else {
            EventBus.getDefault().postSticky(new PostNoti(true));
        }


        // Title and body come from the notification part, and the system notification is shown
        // before the data part is looked at.
        if (remoteMessage.getNotification() != null) {
            AppLogger.d(TAG + "Notification Body: " + remoteMessage.getNotification().getBody());

            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();

            mCurrentNotification = new NotificationModel();
            mCurrentNotification.setTitle(title);
            mCurrentNotification.setMessage(message);

            handleNotification(title, message);
        }

        // handleDataMessage relies on mCurrentNotification set above. Without a notification part
        // it builds a new model from the data part's title and message.
        if (remoteMessage.getData().size() > 0) {

            AppLogger.d(TAG + "Data Payload: " + remoteMessage.getData());

            try {
                handleDataMessage(remoteMessage);

            } catch (Exception e) {
                AppLogger.e(TAG + "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Opens NotificationActivity when tapped. showNotificationMessage later replaces these flags
     * with NEW_TASK and CLEAR_TASK, which a service needs to start an activity.
     */
    private void handleNotification(String title, String message) {


        Intent resultIntent = new Intent(getApplicationContext(), NotificationActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String timestamp = getCurrentTimeStamp();

        showNotificationMessage(this, title, message, timestamp, resultIntent);

    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:ss with the device locale, and returns
     * null if formatting throws.
     */
    public static String getCurrentTimeStamp() {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            String currentTimeStamp = dateFormat.format(new Date());

            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the data keys MessageId, DateTime, Title and Message, and a missing key gives null.
     * Title and Message overwrite the model only when there is no notification part, so the
     * notification's text wins when both exist. The event is posted non-sticky, so only
     * subscribers registered at that moment receive it.
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {
        AppLogger.d(TAG + "push json: " + remoteMessage.getData().toString());

        try {
            if (remoteMessage.getNotification() == null) {
                mCurrentNotification = new NotificationModel();
            }
            String messageId = remoteMessage.getData().get("MessageId");
            mCurrentNotification.setMessageId(messageId);

            String type = remoteMessage.getData().get("Type");

            String timestamp = remoteMessage.getData().get("DateTime");
            mCurrentNotification.setCreatedOnUtc(timestamp);

            String title = remoteMessage.getData().get("Title");

            String message = remoteMessage.getData().get("Message");

            if (remoteMessage.getNotification() == null) {
                mCurrentNotification.setTitle(title);
                mCurrentNotification.setMessage(message);
            }

            mCurrentNotification.setIsRead(false);

            AppLogger.d(TAG + "Notification: " + mCurrentNotification.toString());

            NotificationEvent notificationEvent = new NotificationEvent();
            notificationEvent.setData(mCurrentNotification);
            EventBus.getDefault().post(notificationEvent);
        } catch (Exception e) {
            AppLogger.e(TAG + "Exception: " + e.getMessage());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // A new NotificationUtils is built for every call and kept in the field.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Same as the text-only path, but it also passes imageUrl to NotificationUtils.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
