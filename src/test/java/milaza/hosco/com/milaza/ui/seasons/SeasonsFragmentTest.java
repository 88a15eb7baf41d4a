/*
 * Tests of the season list opened from the drawer. Each test starts the server with twelveSeasons,
 * which adds ten seasons to the seed so twelve span a first page of ten and a second of two.
 * openSeasons and total are public static so other test classes can reach and read the same list.
 * One test covers rows, paging, refresh and the read-only detail screen. The other hands the
 * refresh layout and list to a shared TestEnv helper for failed loads.
 */
package milaza.hosco.com.milaza.ui.seasons;

import static milaza.hosco.com.milaza.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.seasons.newseason.NewSeasonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The season list of the drawer: rows, total, paging, pull-to-refresh, a season in detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeasonsFragmentTest {

    /**
     * There is no setUp here because each test starts the server with its own seed change; this
     * only stops it.
     */
    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Ten seasons more in the seed: twelve, on two pages. */
    private static void twelveSeasons(JsonObject seed) {
        // Listed newest first, so the seed's own two seasons, added last, come first.
        JsonArray seasons = new JsonArray();
        // Ids 3 to 12 make ten seasons, all with status 3 and the same dates. Status 3 is shown
        // with the done label, as the row at position 2 (id 12) shows.
        for (int i = 3; i <= 12; i++) {
            JsonObject season = new JsonObject();
            season.addProperty("id", i);
            season.addProperty("tenant", "demo");
            season.addProperty("name", "Vụ " + i);
            season.addProperty("status", 3);
            season.addProperty("start_date", "2026-01-01");
            season.addProperty("end_date", "2026-03-01");
            seasons.add(season);
        }
        // Appending after the loop puts the seed's seasons last in the array. Listed newest first,
        // they become rows 0 and 1, and row 1 is the season with id 1.
        seasons.addAll(seed.getAsJsonArray("seasons"));
        seed.add("seasons", seasons);
    }

    /** A refresh and a later page that fail (server out of reach) end the spinner, and the page is asked again. */
    @Test
    public void failedRefreshEndsAndFailedPageIsAskedAgain() throws Exception {
        TestEnv.startServer(SeasonsFragmentTest::twelveSeasons);
        SeasonsFragment f = openSeasons(TestEnv.login("admin", "admin123"));
        TestEnv.failedLoadsAreAskedAgain(f.swRefresh, f.recyclerView, 1, 12);
    }

    /** Opens the season list from the main screen's drawer once its first page shows. */
    public static SeasonsFragment openSeasons(Activity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_muavu, 0);
        TestEnv.advance(200);
        // Looked up only after advancing, so the fragment transaction started by the menu action
        // has run.
        SeasonsFragment f = (SeasonsFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        TestEnv.waitFor("the season list", () -> f.recyclerView.getAdapter().getItemCount() > 0);
        TestEnv.advance(200);
        return f;
    }

    public static String total(SeasonsFragment f) {
        return f.tvTotal.getText().toString();
    }

    /**
     * Newest first with status labels; scrolling appends page 2; pull-to-refresh reloads page 1;
     * a row opens the season read-only with its lookups resolved.
     */
    @Test
    public void pagesRefreshesAndOpensASeason() throws Exception {
        TestEnv.startServer(SeasonsFragmentTest::twelveSeasons);
        SeasonsFragment f = openSeasons(TestEnv.login("admin", "admin123"));
        RecyclerView list = f.recyclerView;
        // The total counts all twelve seasons while the adapter holds only the first page of ten.
        assertEquals(f.getString(R.string.txt_format_total_season, 12), total(f));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Vụ xà lách thủy canh", text(list.getChildAt(0), R.id.tv_id));
        assertEquals(f.getString(R.string.txt_waiting_process), text(list.getChildAt(0), R.id.tv_value_status));
        assertEquals(f.getString(R.string.txt_inprogress), text(list.getChildAt(1), R.id.tv_value_status));
        assertEquals(f.getString(R.string.txt_taskdone), text(list.getChildAt(2), R.id.tv_value_status));
        // Scrolling far past the end makes the list ask for page 2, taking the adapter from 10 to
        // 12 rows.
        list.scrollBy(0, 5000);
        TestEnv.waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        // Scrolls back to the top first so the pull starts from the top of the list.
        list.scrollToPosition(0);
        TestEnv.advance(200);
        TestEnv.pullDown(f.swRefresh);
        // A refresh replaces the rows with page 1 again rather than appending, so the count drops
        // back to 10.
        TestEnv.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        assertFalse(f.swRefresh.isRefreshing());

        list.getChildAt(1).performClick();
        // Robolectric only records the started intent; the detail screen is built from it by hand
        // below.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("type_detail", open.getStringExtra("type"));
        // Row 1 is the seed season with id 1, passed as the string "1" under DATA.
        assertEquals("1", open.getStringExtra("DATA"));
        Activity detail = Robolectric.buildActivity(NewSeasonActivity.class, open).setup().get();
        TestEnv.waitFor("the season", () -> "Vụ cà chua Xuân Hè".equals(text(detail.getWindow().getDecorView(), R.id.ed_season_name)));
        // The status and template labels are polled separately from the name instead of being
        // assumed filled at the same time.
        TestEnv.waitFor("its lookups", () -> !text(detail.getWindow().getDecorView(), R.id.tv_status_info_season).isEmpty()
                && !text(detail.getWindow().getDecorView(), R.id.tv_form_info_season).isEmpty());
        View screen = detail.getWindow().getDecorView();
        assertEquals(detail.getString(R.string.txt_label_info_season), String.valueOf(((Toolbar) detail.findViewById(R.id.toolbar)).getTitle()));
        assertEquals("Cà chua", text(screen, R.id.tv_tree_info_season));
        assertEquals("Quy trình VietGAP cà chua", text(screen, R.id.tv_form_info_season));
        // The detail screen shows the raw status name, unlike the translated labels on the list
        // rows.
        assertEquals("InProgress", text(screen, R.id.tv_status_info_season));
        assertEquals("Theo dõi bệnh mốc sương.", text(screen, R.id.ed_season_warning_info));
        // Read-only: the name field is disabled and the add item is hidden from the toolbar menu.
        assertFalse(screen.findViewById(R.id.ed_season_name).isEnabled());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rcv_season_producer)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rcv_season_supplier)).getAdapter().getItemCount());
        assertFalse(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_menu_add).isVisible());
    }
}
