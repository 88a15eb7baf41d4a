/*
 * Tests MainActivity against the TestEnv server, logged in as admin or as a second user whose
 * permission slugs hide some drawer items. pick selects drawer items through the menu's
 * performIdentifierAction, then advances 300 ms of simulated time. frames draws the window
 * repeatedly so the drawer's slide can advance. Other tests follow state outside the screen:
 * permissions saved through PrefUtils, the unread count in shared prefs and the IoT badge, started
 * intents, and firebase-messaging's topic queue in its own SharedPreferences. tearDown resets
 * RxJava's io scheduler handler to the default, then stops the server.
 */
package milaza.hosco.com.milaza.ui.main;

import static milaza.hosco.com.milaza.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.model.Permission;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.services.MyFirebaseMessagingService;
import milaza.hosco.com.milaza.ui.dashboard.DashboardFragment;
import milaza.hosco.com.milaza.ui.farms.FarmsFragment;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.ui.mmciot.MmcIotFragment;
import milaza.hosco.com.milaza.ui.news.NewsFragment;
import milaza.hosco.com.milaza.ui.notifications.NotificationActivity;
import milaza.hosco.com.milaza.ui.pest.PestsFragment;
import milaza.hosco.com.milaza.ui.qa.listquestion.ListQuestionQAFragment;
import milaza.hosco.com.milaza.ui.seasons.SeasonsFragment;
import milaza.hosco.com.milaza.ui.setting.SettingActivity;
import milaza.hosco.com.milaza.ui.tasks.TaskMainFragment;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragment;
import milaza.hosco.com.milaza.ui.trees.TreesFragment;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The main screen: drawer header and permitted items, each item's screen, back, unread count, FCM topic. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        TestEnv.stopServer();
    }

    private static boolean visible(MainActivity main, int item) {
        return main.navigationView.getMenu().findItem(item).isVisible();
    }

    /** Picks a drawer item as a tap on it does. */
    private static void pick(MainActivity main, int item) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        TestEnv.advance(300);
    }

    /** A second of screen frames: the drawer slides only as the window is drawn. */
    private static void frames(MainActivity main) {
        View window = main.getWindow().getDecorView();
        // A bitmap the size of the decor view receives each draw; 10 draws 100 ms apart cover the
        // second.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            window.draw(new Canvas(screen));
            TestEnv.advance(100);
        }
    }

    private static DrawerLayout drawer(MainActivity main) {
        return main.findViewById(R.id.drawerLayout);
    }

    @Test
    public void drawerShowsTheUserAndOnlyTheItemsTheSlugsAllow() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("nhanvien", "nv123456");
        View header = main.navigationView.getHeaderView(0);
        assertEquals("Lan Trần", text(header, R.id.tv_name_header));
        assertEquals("Kỹ thuật viên", text(header, R.id.tv_chinhanh_header));
        // The news item being hidden signals that the drawer was rebuilt from the user's slugs;
        // only then are the item lists checked.
        TestEnv.waitFor("the drawer built from the slugs", () -> !visible(main, R.id.nav_news));
        for (int item : new int[] {R.id.nav_farm, R.id.nav_nextfarm_iot, R.id.nav_dashboard, R.id.nav_tacvu,
                R.id.nav_hientruong, R.id.nav_setting, R.id.nav_support, R.id.nav_contact, R.id.nav_logout}) {
            // The entry name is the assertion message, naming the item that failed.
            assertTrue(main.getResources().getResourceEntryName(item), visible(main, item));
        }
        for (int item : new int[] {R.id.nav_muavu, R.id.nav_caytrong, R.id.nav_qa, R.id.nav_saubenh}) {
            assertFalse(main.getResources().getResourceEntryName(item), visible(main, item));
        }
    }

    /** Stored slugs build the drawer first; the server's fresh ones are saved and rebuild it. */
    @Test
    public void freshPermissionsFromTheServerRebuildTheDrawer() throws Exception {
        MainActivity first = (MainActivity) TestEnv.login("nhanvien", "nv123456");
        TestEnv.waitFor("the drawer", () -> visible(first, R.id.nav_tacvu));
        User stored = PrefUtils.getCurrentUser(first);
        List<Permission> fewer = new ArrayList<>();
        for (Permission permission : stored.getPermissions()) {
            // Keeps every permission except crop.task.view.
            if (!"crop.task.view".equals(permission.getSlug())) {
                fewer.add(permission);
            }
        }
        stored.setPermissions(fewer);
        PrefUtils.saveUser(first, stored); // as stored before the role gained the slug

        // Requests run one after another and wait until the stored slugs have built the drawer.
        CountDownLatch hold = TestEnv.holdRequests();
        // A fresh MainActivity builds its drawer from the stored slugs while requests are held, so
        // the task item is still hidden.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(visible(main, R.id.nav_tacvu));
        // Releasing the latch lets the requests through; the task item then appears, and the slug
        // is saved again.
        hold.countDown();
        TestEnv.waitFor("the task item from the fresh slugs", () -> visible(main, R.id.nav_tacvu));
        boolean saved = false;
        for (Permission permission : PrefUtils.getCurrentUser(main).getPermissions()) {
            // |= keeps saved true once any permission matches.
            saved |= "crop.task.view".equals(permission.getSlug());
        }
        assertTrue(saved);
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        // The main screen opens on the news list.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof NewsFragment);
        // Items and expected fragments are matched by index, so the two arrays must keep the same
        // length and order.
        int[] items = {R.id.nav_dashboard, R.id.nav_nextfarm_iot, R.id.nav_farm, R.id.nav_muavu, R.id.nav_caytrong,
                R.id.nav_tacvu, R.id.nav_hientruong, R.id.nav_saubenh, R.id.nav_qa, R.id.nav_news};
        Class<?>[] screens = {DashboardFragment.class, MmcIotFragment.class, FarmsFragment.class, SeasonsFragment.class,
                TreesFragment.class, TaskMainFragment.class, TimeLineFragment.class, PestsFragment.class,
                ListQuestionQAFragment.class, NewsFragment.class};
        for (int i = 0; i < items.length; i++) {
            pick(main, items[i]);
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass());
        }
        // Settings starts SettingActivity instead of replacing the fragment.
        pick(main, R.id.nav_setting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportDialsTheHotlineAndContactShowsAMessage() throws Exception {
        // A dialer activity with an ACTION_DIAL filter for tel: data is registered, so the support
        // item's intent resolves to an activity.
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        packages.addIntentFilterForActivity(dialer, dial);
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");

        pick(main, R.id.nav_support);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The tel: URI carries the hotline number with its space kept.
        assertEquals("tel:1900 6868", call.getDataString());

        pick(main, R.id.nav_contact);
        // The contact item only shows the txt_function_building toast.
        assertEquals(main.getString(R.string.txt_function_building), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnASecondPressWithin2s() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar, the navigation button among them, to open
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(main);
        assertTrue(drawer(main).isDrawerOpen(GravityCompat.START));
        // The first back press with the drawer open only closes it.
        main.onBackPressed();
        frames(main);
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // With the drawer closed, a press warns with msg_exit_app.
        main.onBackPressed();
        assertEquals(main.getString(R.string.msg_exit_app), ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the 2 s window, so the next press only warns again; a press 500 ms after
        // that falls inside the new window and finishes the activity.
        TestEnv.advance(2100);
        main.onBackPressed();
        assertFalse("2 s passed: this press only warns again", main.isFinishing());
        TestEnv.advance(500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The server's unread count is stored and reaches the IoT screen's badge; a push adds one and
     * reading an unread notification takes one off.
     */
    @Test
    public void unreadCountReachesTheIotBadgeAndFollowsPushesAndReads() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        SharedPreferences prefs = main.getSharedPreferences(PrefUtils.PREF_NAME, 0);
        // Login stores the server's unread count of 2 under key_noti_count; -1 marks the key as
        // not yet written.
        TestEnv.waitFor("the stored count", () -> prefs.getInt("key_noti_count", -1) == 2);
        pick(main, R.id.nav_nextfarm_iot);
        AHBottomNavigation tabs = main.findViewById(R.id.navigation);
        // The badge view of the notification tab, looked up by the library's own id.
        TextView badge = tabs.getViewAtPosition(MmcIotFragment.INDEX_NOTIFICATION)
                .findViewById(com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification);
        TestEnv.waitFor("badge 2", () -> "2".equals(badge.getText().toString()));

        Bundle push = new Bundle();
        // A RemoteMessage is built from a Bundle in firebase-messaging's key layout and handed to
        // the service directly, as a delivered push would be.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Cảnh báo độ ẩm");
        push.putString("gcm.n.body", "Độ ẩm đất nhà kính 2 dưới 40%.");
        push.putString("MessageId", "m-77");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push));
        // The push adds one, so the badge goes from 2 to 3.
        TestEnv.waitFor("badge 3", () -> "3".equals(badge.getText().toString()));

        // The notification list shows three rows; tapping the first takes the badge back to 2.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(main, NotificationActivity.class)).setup().get();
        TestEnv.waitFor("the notifications", () -> list.findViewById(R.id.recyclerView) != null
                && ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() == 3);
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        TestEnv.waitFor("badge 2 again", () -> "2".equals(badge.getText().toString()));
    }

    /** The topic "<tenant>-<user>" is subscribed at start and unsubscribed at logout. */
    @Test
    public void fcmTopicIsSubscribedAtStartAndUnsubscribedAtLogout() throws Exception {
        // Counts are taken before login because the queue can already hold entries; each wait then
        // expects exactly one more.
        int subscribed = queued("S!demo-admin");
        int unsubscribed = queued("U!demo-admin");
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        TestEnv.waitFor("the subscription queued", () -> queued("S!demo-admin") == subscribed + 1);

        pick(main, R.id.nav_logout);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestEnv.waitFor("the unsubscription queued", () -> queued("U!demo-admin") == unsubscribed + 1);
        // After the logout is confirmed, the next screen is the login screen.
        assertEquals(LoginActivity.class, TestEnv.startNext().getClass());
    }

    /**
     * How many times a topic operation waits in firebase-messaging's queue (kept in its
     * SharedPreferences until Google's servers take it; they can't be reached here).
     */
    private static int queued(String operation) {
        // The queue is one comma-separated string; each entry is compared whole, so only exact
        // matches count.
        String queue = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid",
                Context.MODE_PRIVATE).getString("topic_operation_queue", "");
        int count = 0;
        for (String entry : queue.split(",")) {
            count += entry.equals(operation) ? 1 : 0;
        }
        return count;
    }
}
