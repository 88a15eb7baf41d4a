/*
 * Feeds one push bundle straight into MyFirebaseMessagingService.onMessageReceived and checks
 * three results. Exactly one system notification appears, carrying the push's title and body, and
 * its tap intent targets NotificationActivity. One NotificationEvent carrying the MessageId
 * reaches the default EventBus, and a sticky PostNoti with isUp true is left on the bus. The
 * Listener has to be registered before the message is delivered.
 */
package milaza.hosco.com.milaza.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.events.NotificationEvent;
import milaza.hosco.com.milaza.model.PostNoti;
import milaza.hosco.com.milaza.ui.notifications.NotificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push as Firebase hands it to the app: a system notification that opens the list, and the events. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /** Takes the NotificationEvents the service posts. */
    public static class Listener {
        /**
         * The Subscribe annotation names no threadMode, so EventBus delivers on the posting thread
         * and the events are in this list as soon as onMessageReceived returns.
         */
        final List<NotificationEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(NotificationEvent event) {
            events.add(event);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets its own listener; tearDown
     * takes it off the default bus, which outlives the test and would otherwise keep feeding it
     * events from later tests.
     */
    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void pushShowsANotificationOpeningTheListAndPostsTheEvents() {
        // An earlier test may leave a sticky PostNoti on the shared bus; clearing it first means
        // the isUp check reads the one this push posts.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(listener);
        // RemoteMessage reads the notification's title and body from the gcm.n.title and
        // gcm.n.body keys; MessageId and DateTime ride along as plain data.
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Cảnh báo độ ẩm");
        push.putString("gcm.n.body", "Độ ẩm đất nhà kính 2 dưới 40%.");
        push.putString("MessageId", "m-77");
        push.putString("DateTime", "2024-06-03 08:00:00");

        // create() runs the service's onCreate as the system would, so the service has its context
        // before the message reaches it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's NotificationManager shadow keeps every posted notification, so a size of
        // one means the push posted exactly one.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Cảnh báo độ ẩm", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Độ ẩm đất nhà kính 2 dưới 40%.", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is what the PendingIntent would launch on tap, so its component shows
        // that tapping opens the notification list.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        assertEquals(1, listener.events.size());
        assertEquals("m-77", listener.events.get(0).getData().getMessageId());
        // A sticky event stays on the bus after it is posted, so it can be read here without a
        // subscriber.
        assertTrue(EventBus.getDefault().getStickyEvent(PostNoti.class).isUp());
    }
}
