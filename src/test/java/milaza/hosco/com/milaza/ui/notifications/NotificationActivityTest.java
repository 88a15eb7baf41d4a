/*
 * Robolectric tests of NotificationActivity, each run against the test server that TestEnv starts,
 * and stopped again in tearDown. Every test logs in, opens the activity through a plain Intent and
 * then polls conditions on the adapter count, the swipe container or the error layout, instead of
 * sleeping for a fixed time. The helpers row, title and bold scroll a row into place and read its
 * bound views, so the checks see what the user would see. The tests cover ordering and bold for
 * unread rows, a tap to the detail, paging, pull-to-refresh, a failed refresh followed by retry,
 * and an empty list.
 */
package milaza.hosco.com.milaza.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.notifications.details.NotificationDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The user's notifications: pages, pull-to-refresh, retry after a failure, and a tap to the detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationActivityTest {
    @After
    public void tearDown() {
        // Runs after every test, pass or fail, including failedRefreshShowsRetryWhichReloads,
        // which stops and restarts the server itself.
        TestEnv.stopServer();
    }

    /** Logs in, then opens the list as a tap on a push notification does. */
    private static NotificationActivity open(String user, String password) throws Exception {
        TestEnv.login(user, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        // setup() takes the activity through create, start and resume, so the tests can wait for
        // its first load without starting it themselves.
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    private static View row(NotificationActivity screen, int position) {
        // scrollToPosition only asks for a layout, and the short advance lets it run; without it
        // an off-screen row has no holder, and reading itemView on the null result would throw.
        screen.rv.scrollToPosition(position);
        TestEnv.advance(100);
        return screen.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView title(NotificationActivity screen, int position) {
        return row(screen, position).findViewById(R.id.tvNotiTitle);
    }

    private static boolean bold(TextView text) {
        // A TextView with no typeface set returns null, which counts here as not bold instead of
        // throwing.
        return text.getTypeface() != null && text.getTypeface().isBold();
    }

    /** Newest first, unread in bold; a tap opens the detail and the row shows read. */
    @Test
    public void tapOpensTheDetailAndMarksTheRowRead() throws Exception {
        TestEnv.startServer();
        NotificationActivity screen = open("admin", "admin123");
        // The default seed gives admin three notifications.
        TestEnv.waitFor("3 notifications", () -> screen.rv.getAdapter().getItemCount() == 3);
        assertEquals("Cảnh báo nhiệt độ", title(screen, 0).getText().toString());
        // Row 0 is the newest and is unread, so its title is bold; row 2 is a read one and is not.
        assertTrue(bold(title(screen, 0)));
        assertEquals("Chào mừng", title(screen, 2).getText().toString());
        assertFalse(bold(title(screen, 2)));

        row(screen, 0).performClick();
        // The cast fails unless the activity that the tap started is the detail screen.
        NotificationDetailActivity detail = (NotificationDetailActivity) TestEnv.startNext();
        assertEquals("Cảnh báo nhiệt độ", ((TextView) detail.findViewById(R.id.tvNotiDetailTitle)).getText().toString());
        assertEquals("Nhiệt độ nhà kính 1 vượt 32°C.",
                ((TextView) detail.findViewById(R.id.tvNotiDetailMessage)).getText().toString());
        assertFalse(((TextView) detail.findViewById(R.id.tvNotiDetailTime)).getText().toString().isEmpty());
        // Row 0 is read again on the list after the detail opened; it is no longer bold, so
        // opening it marks it read without a reload.
        assertFalse(bold(title(screen, 0)));
    }

    /** Scrolling to the end loads page 2; pulling down starts again from page 1. */
    @Test
    public void scrollLoadsPage2AndPullToRefreshStartsOver() throws Exception {
        // Adds ten read rows, ids 101 to 110, dated 31 to 40 days back, so admin has 3 + 10 = 13;
        // "Thông báo 10", the oldest, sorts last.
        TestEnv.startServer(seed -> {
            JsonArray rows = seed.getAsJsonArray("notifications");
            for (int i = 1; i <= 10; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("id", 100 + i);
                row.addProperty("user_id", 1);
                row.addProperty("title", "Thông báo " + i);
                row.addProperty("message", "Nội dung " + i);
                row.addProperty("created_at", "now-" + (30 + i) + "d");
                row.addProperty("read", 1);
                rows.add(row);
            }
        });
        NotificationActivity screen = open("admin", "admin123");
        // Ten rows on the first page out of 13 show the page size; scrolling then appends the
        // remaining 3.
        TestEnv.waitFor("page 1", () -> screen.rv.getAdapter().getItemCount() == 10);
        // 20000 px is far past the end of ten rows, so the list reaches its end and asks for the
        // next page.
        screen.rv.scrollBy(0, 20000);
        TestEnv.waitFor("page 2 appended", () -> screen.rv.getAdapter().getItemCount() == 13);
        // Position 12 is the last row, the one dated 40 days back.
        assertEquals("Thông báo 10", title(screen, 12).getText().toString());

        // SwipeRefreshLayout starts a pull only when its child can't scroll further up, so the
        // list goes back to the top first.
        screen.rv.scrollToPosition(0);
        TestEnv.advance(100);
        TestEnv.pullDown(screen.swipeContainer);
        // The count falls back to 10, so a refresh replaces the rows instead of appending to them.
        TestEnv.waitFor("page 1 again", () -> screen.rv.getAdapter().getItemCount() == 10);
        TestEnv.waitFor("spinner stopped", () -> !screen.swipeContainer.isRefreshing());
    }

    /** With the server down a refresh shows the error and the retry button; retry loads the list. */
    @Test
    public void failedRefreshShowsRetryWhichReloads() throws Exception {
        TestEnv.startServer();
        NotificationActivity screen = open("admin", "admin123");
        TestEnv.waitFor("3 notifications", () -> screen.rv.getAdapter().getItemCount() == 3);

        // With the server stopped, the refresh's request fails.
        TestEnv.stopServer();
        TestEnv.pullDown(screen.swipeContainer);
        TestEnv.waitFor("the error", () -> screen.errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(screen.swipeContainer.isRefreshing());
        // The failed refresh empties the list instead of keeping the three old rows.
        assertEquals(0, screen.rv.getAdapter().getItemCount());

        // The server is up again before the tap, so the retry can load and the error layout can go
        // back to GONE.
        TestEnv.startServer();
        screen.btnRetry.performClick();
        TestEnv.waitFor("the list again", () -> screen.rv.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
    }

    /** A user without notifications gets an empty list and no endless spinner. */
    @Test
    public void emptyListStopsTheSpinner() throws Exception {
        TestEnv.startServer(seed -> seed.add("notifications", new JsonArray()));
        NotificationActivity screen = open("admin", "admin123");
        // Gives the empty response time to arrive, so the spinner check doesn't pass before
        // loading has even begun.
        TestEnv.advance(500);
        TestEnv.waitFor("spinner stopped", () -> !screen.swipeContainer.isRefreshing());
        assertEquals(0, screen.rv.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
    }
}
