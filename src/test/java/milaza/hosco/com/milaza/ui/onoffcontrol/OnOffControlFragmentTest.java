/*
 * Robolectric tests of OnOffControlFragment, the third tab of the IoT screen that
 * ControlDeviceFragmentTest.openIot opens. Two spinners, gateway and time range, reload a table
 * built from three RecyclerViews, which recycler() finds by walking the view tree. rows() counts
 * row headers only while the table is visible, so a hidden table counts as zero. The tests pick
 * spinner items, go through OptionActivity for a custom range, pull to refresh, scroll the cell
 * list to load pages and long-press column headers to use their popup menu, then wait on row
 * counts and cell text. open() sets the main and page fields that every helper reads;
 * waitForFirstGateway is static and takes the activity, so it needs neither field.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.control.ControlDeviceFragmentTest;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.optiontime.OptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** IoT page 3: the report of a gateway's finished on/off runs, in a paged table. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnOffControlFragmentTest {
    /**
     * addRuns picks the mode as k % 4, so k = 1 gives Timer, 2 Run, 3 Reset and 4 Manual, and the
     * cycle repeats.
     */
    private static final String[] MODES = {"Manual", "Timer", "Run", "Reset"};
    private MainActivity main;
    private OnOffControlFragment page;

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void gatewayAndCustomRangeReloadTable() throws Exception {
        TestEnv.startServer();
        open();
        // The first gateway, selected on opening, shows its runs.
        TestEnv.waitFor("GW001's runs on opening", () -> rows() == 2);
        // Column 2 of a row holds the device name.
        assertEquals("Máy bơm tưới", cell(0, 2));
        // Index 1 of the gateway spinner is the second of the two gateways, GW002.
        page.spnGatewayOnoff.setSelection(1);
        TestEnv.waitFor("GW002's run", () -> rows() == 1);
        assertEquals("Van tưới", cell(0, 2));
        page.spnGatewayOnoff.setSelection(0);
        TestEnv.waitFor("GW001's runs", () -> rows() == 2);

        // "Yesterday": the run of a day ago, and the one of 5 hours ago only before 05:00.
        int yesterday = LocalTime.now().getHour() < 5 ? 2 : 1;
        // The expected count comes from the clock because a run 5 hours old belongs to yesterday
        // only before 05:00; at 03:00, for example, it began at 22:00 the day before.
        page.spnTimeOnoff.setSelection(2);
        TestEnv.waitFor("yesterday's runs", () -> rows() == yesterday);

        // Index 5 opens OptionActivity for a custom range instead of reloading at once.
        page.spnTimeOnoff.setSelection(5);
        TestEnv.advance(100);
        // The main activity is paused and resumed by hand around the option screen, and the wait
        // after the resume shows that the page applies the new range at that point.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity option = TestEnv.startNext();
        assertEquals(OptionActivity.class, option.getClass());
        // The month is counted from 0, so the range is 2020-01-01 to 2020-01-31.
        pickDate(option, R.id.ed_startTimeOption, 2020, 0, 1);
        pickDate(option, R.id.ed_stopTimeOption, 2020, 0, 31);
        ArrayList<View> apply = new ArrayList<>();
        option.getWindow().getDecorView().findViewsWithText(apply, option.getString(R.string.layoutb_option_apply),
                View.FIND_VIEWS_WITH_TEXT);
        apply.get(0).performClick();
        // The apply tap finishes the option screen, which shows the range was accepted.
        assertEquals(true, option.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // No run falls in January 2020, so the table hides and the no-data text shows.
        TestEnv.waitFor("no runs in January 2020", () -> page.tvNoDataOnoff.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.mTableOnoff.getVisibility());
    }

    @Test
    public void pullToRefreshThenScrollingLoadsNextPage() throws Exception {
        // addRuns brings GW001 from 2 runs to 47.
        TestEnv.startServer(OnOffControlFragmentTest::addRuns);
        open();
        TestEnv.pullDown(page.swRefresh);
        TestEnv.advance(1000);
        // Forty rows after the refresh show the page size; the next scroll loads the other 7.
        TestEnv.waitFor("the first page", () -> rows() == 40);
        recycler(2).scrollBy(0, 100000);
        TestEnv.waitFor("the second page", () -> rows() == 47);
        // A second scroll at the end loads nothing more and repeats no row, so the count stays at
        // 47.
        recycler(2).scrollBy(0, 100000);
        TestEnv.advance(1000);
        assertEquals(47, rows());
    }

    @Test
    public void headerLongPressSortsAndHidesRow() throws Exception {
        TestEnv.startServer(OnOffControlFragmentTest::addRuns);
        open();
        // The round trip through GW002 reloads GW001 from its first page.
        page.spnGatewayOnoff.setSelection(1);
        TestEnv.waitFor("GW002's run", () -> rows() == 1);
        page.spnGatewayOnoff.setSelection(0);
        TestEnv.waitFor("the first page", () -> rows() == 40);
        recycler(2).scrollBy(0, 100000);
        TestEnv.waitFor("the second page", () -> rows() == 47);
        // Scrolling back to the top lays out row 0 again for cell().
        recycler(2).scrollBy(0, -100000);

        // Column 0 holds the run's mode number: the added runs cycle through modes 1..4.
        chooseFromHeaderMenu(0, R.string.sort_descending);
        // After a descending sort on the mode column, a mode-4 run comes first.
        assertEquals("4", cell(0, 0));
        View sortButton = header(0).findViewById(R.id.column_header_sort_imageButton);
        assertEquals(View.VISIBLE, sortButton.getVisibility());
        // Tapping the sort button turns the order ascending, so a mode-1 run comes first.
        sortButton.performClick();
        assertEquals("1", cell(0, 0));

        chooseFromHeaderMenu(0, R.string.row_hide);
        // Hiding takes one row out of the count, and the next menu choice brings it back.
        assertEquals(46, rows());
        chooseFromHeaderMenu(0, R.string.row_show);
        assertEquals(47, rows());

        // Column 4, off the first screen, holds the run's minutes: the added runs last 1..45.
        chooseFromHeaderMenu(4, R.string.sort_descending);
        // Run k lasts k minutes, so the longest added run is 45.
        assertEquals("45", cell(0, 4));
    }

    private void open() throws Exception {
        main = ControlDeviceFragmentTest.openIot();
        ((AHBottomNavigation) main.findViewById(R.id.navigation)).setCurrentItem(2);
        // Index 2 of the bottom navigation selects the third page; the IoT fragment in
        // frame_layout holds the on/off page in its child fragment manager.
        Fragment iot = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        page = TestEnv.fragment(iot.getChildFragmentManager(), OnOffControlFragment.class);
        // The seed has two gateways; the extra advance lets the first gateway's load settle before
        // a test acts.
        TestEnv.waitFor("the gateways", () -> page.spnGatewayOnoff.getCount() == 2);
        TestEnv.advance(500);
    }

    /**
     * Waits until the IoT screen's on/off page has loaded its first gateway's runs, so that the
     * loading dialog of that load doesn't come after a dialog that a test looks at.
     */
    public static void waitForFirstGateway(MainActivity main) {
        Fragment iot = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        OnOffControlFragment onOff = TestEnv.fragment(iot.getChildFragmentManager(), OnOffControlFragment.class);
        TestEnv.waitFor("the on/off page's gateways", () -> onOff.spnGatewayOnoff.getCount() > 0);
        TestEnv.advance(100);
        // Relies on a dialog having been shown by then, because a null latest dialog would throw
        // inside the wait.
        TestEnv.waitFor("the first gateway's runs", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** 45 more finished runs of the pump (GW001) in the last two days, cycling through the modes. */
    private static void addRuns(JsonObject seed) {
        JsonObject pump = seed.getAsJsonArray("devices").get(0).getAsJsonObject();
        JsonArray history = pump.getAsJsonArray("history");
        for (int k = 1; k <= 45; k++) {
            JsonObject run = new JsonObject();
            // Run k starts 61k minutes ago and ends 60k minutes ago, so it lasts k minutes; for k
            // = 45 that is 2745 to 2700 minutes ago, within the last two days.
            run.addProperty("on", "now-" + (60 * k + k) + "m");
            run.addProperty("off", "now-" + (60 * k) + "m");
            run.addProperty("mode", MODES[k % MODES.length]);
            history.add(run);
        }
    }

    /** The table's lists: 0 row headers, 1 column headers, 2 rows of cells. */
    private RecyclerView recycler(int index) {
        List<RecyclerView> found = new ArrayList<>();
        // The views are collected in depth-first order, which gives the index order that
        // recycler() documents.
        collect(page.mTableOnoff, found);
        return found.get(index);
    }

    private static void collect(View view, List<RecyclerView> found) {
        // The walk doesn't descend into a RecyclerView, so lists nested inside one don't shift the
        // indexes.
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private int rows() {
        // The row-header list has one entry per table row.
        return page.mTableOnoff.getVisibility() == View.VISIBLE ? recycler(0).getAdapter().getItemCount() : 0;
    }

    private String cell(int row, int column) {
        TestEnv.advance(100);
        // The row has to be laid out or the holder is null; cell children are taken in column
        // order.
        ViewGroup cells = (ViewGroup) recycler(2).findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) cells.getChildAt(column).findViewById(R.id.cell_data)).getText().toString();
    }

    private View header(int column) {
        TestEnv.advance(100);
        return recycler(1).findViewHolderForAdapterPosition(column).itemView;
    }

    private void chooseFromHeaderMenu(int column, int item) {
        // The long press opens the header's popup menu, which ShadowPopupMenu returns as the
        // latest one.
        header(column).performLongClick();
        String title = main.getString(item);
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The item is matched by its visible title from the app's own strings, so the choice
            // doesn't depend on item ids.
            if (menu.getItem(i).isVisible() && title.equals(menu.getItem(i).getTitle().toString())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        TestEnv.advance(100);
    }

    private static void pickDate(Activity option, int box, int year, int month, int day) {
        option.findViewById(box).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is counted from 0, as in DatePickerDialog.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.advance(100);
    }
}
