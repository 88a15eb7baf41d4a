package milaza.hosco.com.milaza.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.onoffcontrol.OnOffControlFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** IoT page 2: the farm's control devices, switched over REST and kept live from MQTT packets. */
@RunWith(RobolectricTestRunner.class)
public class ControlDeviceFragmentTest {
    private ControlDeviceFragment page;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        page = openControlPage();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void offlinePacketGreysRowAndSwitchFollowsStates() {
        assertEquals("Máy bơm tưới", ((TextView) row(0).findViewById(R.id.tvNavigationName)).getText().toString());
        assertTrue(switchOf(0).isEnabled());
        assertFalse(switchOf(0).isChecked());

        // The pump is off; its gateway reports it offline, then online again.
        TestEnv.publishUntil("the pump row greyed", "app/states-onoff/GW001", packet("ONOFF", "GW001", "Relay1", "0"),
                () -> !switchOf(0).isEnabled() && !row(0).findViewById(R.id.ivClock).isEnabled());
        TestEnv.publishUntil("the pump row back", "app/states-onoff/GW001", packet("ONOFF", "GW001", "Relay1", "1"),
                () -> switchOf(0).isEnabled());

        switchOf(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        TestEnv.waitFor("the STATES packet", () -> switchOf(0).isChecked());
        assertTrue(device(1).get("is_on").getAsBoolean());
        assertTrue(switchOf(0).isEnabled());
    }

    @Test
    public void statesPacketMovesOnlyTheDeviceOfItsGatewayAndType() {
        // Same topic, but another gateway's device, and a value that is not a digit: both ignored.
        String otherGateway = packet("STATES", "GW002", "Relay1", "1");
        String notDigits = packet("STATES", "GW001", "Relay1", "on");
        TestEnv.publishUntil("the fan switched off", () -> {
            TestEnv.publish("app/states/GW001", otherGateway);
            TestEnv.publish("app/states/GW001", notDigits);
            TestEnv.publish("app/states/GW001", packet("STATES", "GW001", "Relay2", "0"));
        }, () -> !switchOf(1).isChecked());
        assertFalse(switchOf(0).isChecked());
        assertTrue(switchOf(1).isEnabled());

        // An empty value for the pump skips the pump only: the fan in the same packet switches on.
        TestEnv.publishUntil("the fan switched on", "app/states/GW001",
                "{\"TypePacket\":\"STATES\",\"DeviceIDGw\":\"GW001\",\"Data\":{\"Relay1\":\"\",\"Relay2\":\"1\"}}",
                () -> switchOf(1).isChecked());
        assertFalse(switchOf(0).isChecked());
    }

    @Test
    public void farmSwitchReloadsAndHoldingRowResetsOfflineDevice() {
        chooseFarm(page.getActivity(), 1);
        TestEnv.waitFor("farm 2's device", () -> page.recyclerView.getChildCount() == 1);
        assertEquals("Van tưới", ((TextView) row(0).findViewById(R.id.tvNavigationName)).getText().toString());
        assertFalse(switchOf(0).isEnabled());

        TestEnv.publishUntil("the valve reported on", "app/states/GW002", packet("STATES", "GW002", "Relay1", "1"),
                () -> switchOf(0).isChecked());
        row(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestEnv.advance(5100);
        TestEnv.waitFor("the reset answer", () -> "Device Van tưới was reset".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.waitFor("the valve online", () -> switchOf(0).isEnabled());
        assertTrue(device(4).get("is_online").getAsBoolean());
        assertTrue(device(4).get("is_on").getAsBoolean());
    }

    /**
     * Logs in as admin (farm 1, the first of the drawer's farm picker, becomes the current farm),
     * opens the IoT screen from the drawer and its control page; returns the page once it lists
     * farm 1's three devices.
     */
    public static ControlDeviceFragment openControlPage() throws Exception {
        MainActivity main = openIot();
        ((AHBottomNavigation) main.findViewById(R.id.navigation)).setCurrentItem(1);
        Fragment iot = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        ControlDeviceFragment page = TestEnv.fragment(iot.getChildFragmentManager(), ControlDeviceFragment.class);
        TestEnv.waitFor("farm 1's devices", () -> page.recyclerView.getChildCount() == 3);
        return page;
    }

    /** Logs in as admin and opens the IoT screen from the drawer once the farm picker is filled. */
    public static MainActivity openIot() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        TestEnv.waitFor("the farm picker", () -> main.findViewById(R.id.rvNavigation) != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_nextfarm_iot, 0);
        TestEnv.advance(500);
        OnOffControlFragmentTest.waitForFirstGateway(main);
        return main;
    }

    /** Taps a farm (row 0 farm 1, row 1 farm 2) in the drawer's farm picker. */
    public static void chooseFarm(Activity main, int row) {
        RecyclerView farms = main.findViewById(R.id.rvNavigation);
        farms.findViewHolderForAdapterPosition(row).itemView.performClick();
        TestEnv.advance(100);
    }

    private View row(int position) {
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private SwitchCompat switchOf(int position) {
        return row(position).findViewById(R.id.switchOnOff);
    }

    /** The stand-in's row of a device. */
    public static JsonObject device(long id) {
        return TestEnv.row("devices", id);
    }

    public static String packet(String type, String gateway, String key, String value) {
        return "{\"TypePacket\":\"" + type + "\",\"DeviceIDGw\":\"" + gateway + "\",\"Data\":{\"" + key + "\":\"" + value + "\"}}";
    }
}
