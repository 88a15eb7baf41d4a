/*
 * Logs in through the test server, opens the IoT screen from the drawer menu and checks that each
 * bottom-bar tap moves the view pager to that tab, shows the expected page fragment and sets the
 * matching toolbar title. It then polls Firebase's stored topic queue until a subscription entry
 * appears. setUp and tearDown start and stop the test server around every test.
 */
package milaza.hosco.com.milaza.ui.mmciot;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.control.ControlDeviceFragment;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.nextfarm.HomeFragment;
import milaza.hosco.com.milaza.ui.onoffcontrol.OnOffControlFragment;
import milaza.hosco.com.milaza.ui.setting.childrent.devices.DevicesFragment;
import milaza.hosco.com.milaza.ui.widget.CustomViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IoT screen: its bottom bar and the push topic it subscribes. */
@RunWith(RobolectricTestRunner.class)
public class MmcIotFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void bottomBarSwitchesPagesWithTitlesAndTopicIsSubscribed() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_nextfarm_iot, 0);
        // The 500 ms advance lets the menu action's fragment transaction and layout run before the
        // views below are looked up.
        TestEnv.advance(500);
        AHBottomNavigation bar = main.findViewById(R.id.navigation);
        CustomViewPager pager = main.findViewById(R.id.viewpager);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(4, bar.getItemsCount());
        int[] titles = {R.string.label_title_control, R.string.txt_label_history_onoff, R.string.title_device,
                R.string.title_sensor};
        Class<?>[] pages = {ControlDeviceFragment.class, OnOffControlFragment.class, DevicesFragment.class,
                HomeFragment.class};
        for (int i = 0; i < 4; i++) {
            // The loop visits tabs 1, 2, 3 and then 0, so titles[i] and pages[i] describe tab (i +
            // 1) % 4: for i = 3 the tab is 0, the sensor page (HomeFragment).
            int tab = (i + 1) % 4;
            bar.getViewAtPosition(tab).performClick();
            TestEnv.advance(300);
            assertEquals(tab, pager.getCurrentItem());
            // Compares the class the adapter supplies for that position, not a view found on
            // screen.
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getClass());
            assertEquals(main.getString(titles[i]), toolbar.getTitle().toString());
        }

        // Firebase queues the subscription ("S!<topic>") until its servers take it.
        TestEnv.waitFor("the push topic", () -> main.getSharedPreferences("com.google.android.gms.appid",
                Context.MODE_PRIVATE).getString("topic_operation_queue", "").contains("S!app-notifi-,"));
    }
}
