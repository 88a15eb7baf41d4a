package milaza.hosco.com.milaza.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import milaza.hosco.com.milaza.R;

/**
 * Posts push messages as system notifications. A tap opens the given intent; the notification
 * goes away when tapped. On Android O and later it uses the app's one notification channel.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "app_notifications";

    /**
     * Format of the timeStamp argument (MyFirebaseMessagingService.getCurrentTimeStamp).
     */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Text-only notification.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * Notification with a large picture loaded from imageUrl. The image is downloaded on the
     * calling thread, so call it off the main thread (FCM callbacks already are). Without an image,
     * or when the download fails, the notification shows the text only. Nothing is posted when
     * both title and message are empty.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.title_notifications), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = mContext.getApplicationInfo().icon != 0
                ? mContext.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(parseTimeStamp(timeStamp))
                .setShowWhen(true);

        Bitmap picture = TextUtils.isEmpty(imageUrl) ? null : downloadBitmap(imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(message)
                    .bigPicture(picture));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        // Each push gets its own id, so a new message does not replace the previous one.
        manager.notify(notificationId, builder.build());
    }

    /**
     * The time of the timestamp in milliseconds, or now when it is missing or unreadable.
     */
    private static long parseTimeStamp(String timeStamp) {
        if (!TextUtils.isEmpty(timeStamp)) {
            try {
                return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).parse(timeStamp).getTime();
            } catch (ParseException ignored) {
                // fall through to now
            }
        }
        return System.currentTimeMillis();
    }

    private static Bitmap downloadBitmap(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            AppLogger.e("NotificationUtils: image download failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
