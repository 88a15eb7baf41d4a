package milaza.hosco.com.milaza.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.optiontime.OptionActivity;
import milaza.hosco.com.milaza.ui.trees.TreesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The task screen from the drawer: season spinner, three status tabs, and each tab's date range
 * (presets and the custom range from OptionActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskMainFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setErrorHandler(null);
        RxJavaPlugins.setIoSchedulerHandler(null);
        TestEnv.stopServer();
    }

    @Test
    public void tabsListTheChosenSeasonsTasksByStatus() throws Exception {
        TaskMainFragment screen = openTasks();
        assertEquals("Vụ cà chua Xuân Hè", screen.spnSeason.getSelectedItem().toString());
        assertEquals(screen.getString(R.string.txt_taskdone), screen.viewPager.getAdapter().getPageTitle(2));
        assertTab(screen, 0, "Bón phân đợt 2");
        assertTab(screen, 1, "Tỉa cành");
        // The done tab starts on the last 7 days: task 3 ended 8 days ago.
        assertTab(screen, 2, "Thu hoạch lứa đầu");

        screen.spnSeason.setSelection(1);
        TestEnv.waitFor("the second season's empty tabs", () -> total(screen, 0).equals(count(screen, 0))
                && total(screen, 1).equals(count(screen, 0)) && total(screen, 2).equals(count(screen, 0)));
        assertEquals(View.VISIBLE, tab(screen, 0).findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void dateRangePresetsAndCustomRangeReloadTheTab() throws Exception {
        TaskMainFragment screen = openTasks();
        assertTab(screen, 2, "Thu hoạch lứa đầu");
        Spinner range = tab(screen, 2).findViewById(R.id.fillterSpinner);

        range.setSelection(1); // today
        TestEnv.waitFor("no task done today", () -> total(screen, 2).equals(count(screen, 0)));
        range.setSelection(2); // yesterday
        assertTab(screen, 2, "Thu hoạch lứa đầu");

        range.setSelection(5); // custom: OptionActivity picks the range
        TestEnv.waitFor("the range screen", () -> TestEnv.nextStarted() != null);
        Activity option = TestEnv.startNext();
        assertEquals(OptionActivity.class, option.getClass());
        ((EditText) option.findViewById(R.id.ed_startTimeOption)).setText(day(-10));
        ((EditText) option.findViewById(R.id.ed_stopTimeOption)).setText(day(0));
        ((OptionActivity) option).ApdungOption(null);
        assertTrue(option.isFinishing());
        // Back on the main screen: it pauses while the range screen shows and resumes after.
        Activity main = screen.getActivity();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        TestEnv.waitFor("both done tasks of the last 10 days", () -> total(screen, 2).equals(count(screen, 2)));
        assertEquals(2, list(screen, 2).getAdapter().getItemCount());
    }

    /** Leaving the task screen while a tab's reload is on its way: the late answer is dropped. */
    @Test
    public void leavingWhileATabReloadsDropsTheLateAnswer() throws Exception {
        TaskMainFragment screen = openTasks();
        MainActivity main = (MainActivity) screen.getActivity();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what would end the app on a phone
        // Requests run one after another and wait until the user has left the screen.
        CountDownLatch hold = TestEnv.holdRequests();
        pullToRefresh(tab(screen, 0).findViewById(R.id.swRefresh));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_caytrong, 0);
        TestEnv.advance(200);
        TreesFragment trees = (TreesFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView products = trees.getView().findViewById(R.id.recyclerView);
        hold.countDown();
        TestEnv.waitFor("the products, asked after the reload", () -> products.getAdapter().getItemCount() > 0);
        assertEquals(Collections.emptyList(), crashes);
    }

    /** Logs in as admin and opens the task screen from the drawer, with its tabs loaded. */
    public static TaskMainFragment openTasks() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_tacvu));
        TestEnv.waitFor("the task screen", () ->
                main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof TaskMainFragment);
        TaskMainFragment screen = (TaskMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        TestEnv.waitFor("the three tabs' totals", () -> !total(screen, 0).isEmpty()
                && !total(screen, 1).isEmpty() && !total(screen, 2).isEmpty());
        return screen;
    }

    public static View tab(TaskMainFragment screen, int index) {
        ViewPager pager = screen.getView().findViewById(R.id.viewpager);
        return ((TaskMainFragment.PagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    public static RecyclerView list(TaskMainFragment screen, int index) {
        return tab(screen, index).findViewById(R.id.recyclerView);
    }

    private static String total(TaskMainFragment screen, int index) {
        return ((TextView) tab(screen, index).findViewById(R.id.tv_total)).getText().toString();
    }

    /** The total line for this many tasks. */
    private static String count(TaskMainFragment screen, int tasks) {
        return String.format(screen.getString(R.string.txt_format_total_task), tasks);
    }

    /** Waits until the tab holds exactly one task, the named one, and its total says 1. */
    public static void assertTab(TaskMainFragment screen, int index, String name) {
        TestEnv.waitFor("tab " + index + " to list " + name, () -> names(list(screen, index)).equals(Collections.singletonList(name))
                && total(screen, index).equals(count(screen, 1)));
    }

    /** The task names the list shows (its laid-out rows). */
    public static List<String> names(RecyclerView list) {
        TestEnv.advance(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Pulls the list down to refresh: calls the listener the swipe layout calls once the user's
     * drag has passed the threshold and the spinner's animation has ended (neither runs here).
     */
    public static void pullToRefresh(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        TestEnv.refresh(refresh);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
