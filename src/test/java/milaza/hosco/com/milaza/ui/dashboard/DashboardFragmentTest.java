/*
 * Drives the dashboard through Robolectric against the TestEnv server, reaching it as a user does:
 * login as admin, then the drawer's dashboard item. Before the server starts, setUp edits the seed
 * to remove the fourth sensor's unit. It then waits until farm 1's group shows with its three
 * controls. Every test reads views through the helpers at the bottom, all of which look inside the
 * first group of rcvContentDashboard. MQTT packets are published on gateway topics, and the tests
 * wait on the switch and value rows they should change. tearDown stops the server after each test.
 */
package milaza.hosco.com.milaza.ui.dashboard;

import static milaza.hosco.com.milaza.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.control.ControlDeviceFragmentTest;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.nextfarm.HomeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard: a farm's weather, its sensors with live values and its controls. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    /**
     * Set once setUp has found the dashboard fragment in frame_layout; the tests read its views
     * directly.
     */
    private DashboardFragment page;

    @Before
    public void setUp() throws Exception {
        // The pH sensor is stored without a unit.
        TestEnv.startServer(seed -> seed.getAsJsonArray("sensors").get(3).getAsJsonObject().remove("unit"));
        // The cast requires that a successful login ends on the main screen.
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        TestEnv.advance(500);
        page = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Ready means farm 1's location, one group in the list and three control rows in it;
        // because of the && order, controls() is only called once the group exists.
        TestEnv.waitFor("farm 1's dashboard", () -> "Đà Lạt".equals(page.tvLocationWeatherDashboard.getText().toString())
                && page.rcvContentDashboard.getChildCount() == 1 && controls().getChildCount() == 3);
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void pickedFarmShowsWeatherGroupsAndLiveValues() {
        // Farm 1's weather as seeded, with the degree sign shown in its own view apart from the
        // number.
        assertEquals("21.5", page.tvTemperatureDashboard.getText().toString());
        assertEquals("℃", page.tvQtyTemperatureDashboard.getText().toString());
        assertEquals("mây rải rác", page.tvStatusWeatherDashboard.getText().toString());
        assertEquals("Nhà kính 1", text(page.rcvContentDashboard.getChildAt(0), R.id.tv_title_item_dashboard));
        assertEquals(4, sensors().getChildCount());
        // Value rows join number and unit with a space, as in "23.1 °C"; row 3, whose unit setUp
        // removed, shows the bare number "6.4".
        assertEquals("23.1 °C", value(0));
        assertEquals("6.4", value(3));
        assertEquals("Máy bơm tưới", text(controls().getChildAt(0), R.id.tv_name_item_child2_dashboard));

        // Selecting the second spinner entry switches to farm 2; the wait asks for its location
        // and a single control row, so farm 1's rows are gone.
        page.spnBranch.setSelection(1);
        TestEnv.waitFor("farm 2's dashboard", () -> "Củ Chi".equals(page.tvLocationWeatherDashboard.getText().toString())
                && page.rcvContentDashboard.getChildCount() == 1 && controls().getChildCount() == 1);
        assertEquals("Vườn rau", text(page.rcvContentDashboard.getChildAt(0), R.id.tv_title_item_dashboard));
        assertEquals("Van tưới", text(controls().getChildAt(0), R.id.tv_name_item_child2_dashboard));
        // The EC packet for node EP11 goes to farm 2's gateway topic until row 1 shows 2.1, so the
        // newly picked gateway's packets reach the screen.
        TestEnv.publishUntil("the new EC value", "app/data/GW002",
                HomeFragmentTest.packet("GW002", "EP11", "\"EC\":\"2.1\""), () -> value(1).startsWith("2.1"));
        // Row 0 keeps its earlier reading because the packet carried only EC.
        assertTrue(value(0).startsWith("29.2"));
    }

    @Test
    public void packetsChangeOnlyWhatTheyCarry() {
        // A reading of one sensor of node EP01 leaves the node's other sensors as they are.
        TestEnv.publishUntil("the new air temperature", "app/data/GW001",
                HomeFragmentTest.packet("GW001", "EP01", "\"TempA\":\"25.5\""), () -> value(0).startsWith("25.5"));
        // Row 1 of the same node still starts with its seeded 79, untouched by the TempA reading.
        assertTrue(value(1).startsWith("79"));

        // The pump coming online does not switch it on; the fan's STATES packet switches it off.
        String online = ControlDeviceFragmentTest.packet("ONOFF", "GW001", "Relay1", "1");
        String fanOff = ControlDeviceFragmentTest.packet("STATES", "GW001", "Relay2", "0");
        TestEnv.publishUntil("the fan switched off", () -> {
            TestEnv.publish("app/states-onoff/GW001", online);
            TestEnv.publish("app/states/GW001", fanOff);
        }, () -> !switchOf(1).isChecked());
        // The pump in row 0 stays off even though its ONOFF packet carried 1.
        assertFalse(switchOf(0).isChecked());
    }

    @Test
    public void timedSwitchRunsForTheChosenSecondsAndHoldResets() {
        // The gateway reports the fan off; the dashboard follows it, so its packets arrive.
        TestEnv.publishUntil("the fan reported off", "app/states/GW001",
                ControlDeviceFragmentTest.packet("STATES", "GW001", "Relay2", "0"), () -> !switchOf(1).isChecked());

        // The pump row's clock icon opens the timer dialog; 0 minutes and 3 seconds give a
        // three-second run, and tapping create must close the dialog.
        controls().getChildAt(0).findViewById(R.id.img_clock_item_child2_dashboard).performClick();
        Dialog clock = ShadowDialog.getLatestDialog();
        ((EditText) clock.findViewById(R.id.ed_minute_dialog_clock)).setText("0");
        ((EditText) clock.findViewById(R.id.ed_second_dialog_clock)).setText("3");
        clock.findViewById(R.id.tv_create_clock).performClick();
        assertFalse(clock.isShowing());

        // The switch gets a raw ACTION_UP at (1,1), with down and event times of 0, rather than a
        // click.
        switchOf(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The pump must turn on first, then off by itself once the three seconds pass, with no
        // further input.
        TestEnv.waitFor("the pump on", () -> switchOf(0).isChecked());
        TestEnv.waitFor("the pump off after 3 s", () -> !switchOf(0).isChecked());
        // By then the history of the device returned by ControlDeviceFragmentTest.device(1) holds
        // three entries on the server.
        assertEquals(3, history().size());

        // An ACTION_DOWN on the pump row with no ACTION_UP is a held press; 5100 ms of simulated
        // time keep it held past five seconds, and the answer is a toast naming the device.
        controls().getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestEnv.advance(5100);
        TestEnv.waitFor("the reset answer", () -> "Device Máy bơm tưới was reset".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The sensor list nested in the first group; the tests index its rows by position.
     */
    private RecyclerView sensors() {
        return page.rcvContentDashboard.getChildAt(0).findViewById(R.id.rcv_sensor_item_child1_dashboard);
    }

    private RecyclerView controls() {
        View group = page.rcvContentDashboard.getChildAt(0);
        // Returns null while the dashboard list has no first group yet.
        return group == null ? null : group.findViewById(R.id.rcv_sensor_item_child2_dashboard);
    }

    /**
     * Text of the number view in the given sensor row; for example, value(0) is the first sensor's
     * reading with its unit.
     */
    private String value(int sensor) {
        return text(sensors().getChildAt(sensor), R.id.tv_number_item_child1_dashboard);
    }

    private SwitchCompat switchOf(int control) {
        return controls().getChildAt(control).findViewById(R.id.switchOnOff_item_child2_dashboard);
    }

    /**
     * The history array inside the JSON object that ControlDeviceFragmentTest.device(1) returns,
     * read after the timed run.
     */
    private static com.google.gson.JsonArray history() {
        return ControlDeviceFragmentTest.device(1).getAsJsonArray("history");
    }
}
