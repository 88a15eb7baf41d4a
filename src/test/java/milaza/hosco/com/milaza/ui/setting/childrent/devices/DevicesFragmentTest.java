/*
 * Robolectric tests drive the devices page inside the IoT section of the main screen, and its
 * standalone activity, against a local server that each test starts and stops. setUp opens the IoT
 * section and selects the fourth bottom tab. It then finds the DevicesFragment among the child
 * fragments of the frame_layout fragment and waits until farm 1's lists hold three device rows and
 * four sensor rows, so every test begins from that loaded state. Tests type a code or feed in a
 * scanned one, press register, and read the outcome from the latest MaterialDialog, a toast, or
 * the server store's "gateways" and "sensors" rows.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.control.ControlDeviceFragmentTest;
import milaza.hosco.com.milaza.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** IoT page 4 (and its activity form): the farm's devices and registering a gateway by typed code or by QR scan. */
@RunWith(RobolectricTestRunner.class)
public class DevicesFragmentTest {
    /**
     * Kept across the test so later steps can find the register button and scan icon, read string
     * resources, and look up its shadow for started activities.
     */
    private MainActivity main;
    private DevicesFragment page;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        main = ControlDeviceFragmentTest.openIot();
        ((AHBottomNavigation) main.findViewById(R.id.navigation)).setCurrentItem(3);
        Fragment iot = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        page = TestEnv.fragment(iot.getChildFragmentManager(), DevicesFragment.class);
        // Both lists must reach their counts, because a check on only one could let a test start
        // while the other request is still pending.
        TestEnv.waitFor("farm 1's devices", () -> page.recyclerView.getChildCount() == 3
                && page.recyclerViewSensor.getChildCount() == 4);
    }

    @After
    public void tearDown() {
        // Each startServer in setUp is paired with this stop.
        TestEnv.stopServer();
    }

    @Test
    public void listsFarmDevicesAndReloadsOnFarmSwitch() {
        // These are the first rows of farm 1's device list and sensor list.
        assertEquals("Máy bơm tưới", name(page.recyclerView.getChildAt(0)));
        assertEquals("Nhiệt độ không khí", name(page.recyclerViewSensor.getChildAt(0)));
        // Index 1 is the second farm. The page is expected to reload without further taps, down to
        // one device and two sensors.
        ControlDeviceFragmentTest.chooseFarm(main, 1);
        TestEnv.waitFor("farm 2's devices", () -> page.recyclerView.getChildCount() == 1
                && page.recyclerViewSensor.getChildCount() == 2);
        assertEquals("Van tưới", name(page.recyclerView.getChildAt(0)));
    }

    @Test
    public void activityListsTheSavedFarmsDevices() {
        // Built and set up alone, without the main screen. It must show the same three devices and
        // four sensors that the page shows for farm 1.
        DevicesActivity screen = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        TestEnv.waitFor("farm 1's devices", () -> screen.recyclerView.getChildCount() == 3
                && screen.recyclerViewSensor.getChildCount() == 4);
    }

    @Test
    public void registersTypedCode() {
        // The slash splits the gateway code GW900 from its node codes EP91 and EP92. The
        // surrounding spaces check that the input is trimmed before it is split.
        page.etDeviceCode.setText(" GW900/EP91/EP92 ");
        main.findViewById(R.id.btnRegisterDevice).performClick();
        // Registration goes through the server, so the success text is polled until it is the
        // content of a showing MaterialDialog.
        TestEnv.waitFor("the success message", () -> main.getString(R.string.txt_register_device_success).equals(dialogText()));
        JsonObject gateway = gateway("GW900");
        // The new gateway belongs to farm 1, the farm the page showed.
        assertEquals(1, gateway.get("farm_id").getAsLong());
        // Counts distinct node values among GW900's sensor rows. The result is 2, one per typed
        // node, however many sensors each node brings.
        long nodes = TestEnv.server().getStore().rows("sensors").stream()
                .filter(s -> "GW900".equals(s.get("gateway").getAsString())).map(s -> s.get("node").getAsString())
                .distinct().count();
        assertEquals(2, nodes);
    }

    @Test
    public void registersScannedCode() {
        // Granted up front so the scan icon goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_scan_qr_code).performClick();
        // A one-element array lets the polling lambda hand out the intent it found, since a lambda
        // can only capture effectively final locals.
        Intent[] scan = new Intent[1];
        // Peeking leaves the intent queued for the next check. It is peeked twice: once to test
        // for null and once to read it.
        TestEnv.waitFor("the scanner", () -> (scan[0] = shadowOf(main).peekNextStartedActivityForResult() == null
                ? null : shadowOf(main).peekNextStartedActivityForResult().intent) != null);
        assertEquals(QRScanActivity.class.getName(), scan[0].getComponent().getClassName());
        // The scanned payload names the gateway GW901 with a display name and one sensor node,
        // EP95.
        String scanned = "{\"DeviceCode\":\"GW901\",\"DeviceName\":\"Nhà kính 3\","
                + "\"SensorNodes\":[{\"SensorNodeCode\":\"EP95\",\"SensorNodeName\":\"Khu C\"}]}";
        // Delivered to the main activity under the "DATA" extra, as the scanner returns it. The
        // stored gateway takes its name from DeviceName.
        shadowOf(main).receiveResult(scan[0], Activity.RESULT_OK, new Intent().putExtra("DATA", scanned));
        TestEnv.waitFor("the success message", () -> main.getString(R.string.txt_register_device_success).equals(dialogText()));
        assertEquals("Nhà kính 3", gateway("GW901").get("name").getAsString());
        assertEquals(1, gateway("GW901").get("farm_id").getAsLong());
    }

    @Test
    public void wrongCodesAreRefused() {
        // A gateway code with no slash has no nodes, so the node error appears at once and no wait
        // is needed.
        page.etDeviceCode.setText("GW900");
        main.findViewById(R.id.btnRegisterDevice).performClick();
        assertEquals(main.getString(R.string.error_device_sensor_node), dialogText());
        TestEnv.advance(100);
        // An empty gateway part before the slash gives the device code error instead.
        page.etDeviceCode.setText("/EP91");
        main.findViewById(R.id.btnRegisterDevice).performClick();
        assertEquals(main.getString(R.string.error_device_code), dialogText());
        TestEnv.advance(100);
        // The empty node between the two slashes is refused, even though the gateway and the other
        // nodes are well formed.
        page.etDeviceCode.setText("GW900/EP91//EP92");
        main.findViewById(R.id.btnRegisterDevice).performClick();
        assertEquals(main.getString(R.string.error_device_sensor_node), dialogText());
        TestEnv.advance(100);
        // This code is well formed but the server refuses it. That failure shows as a common_error
        // toast, not a dialog.
        page.etDeviceCode.setText("GW001/EP01");
        main.findViewById(R.id.btnRegisterDevice).performClick();
        TestEnv.waitFor("the server's refusal", () -> main.getString(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));
        // The store still holds two gateway rows, so none of the four attempts added one.
        assertEquals(2, TestEnv.server().getStore().rows("gateways").size());
    }

    /**
     * Reads tvNavigationName from a row. Rows of both the device list and the sensor list carry
     * that view.
     */
    private static String name(android.view.View row) {
        return ((TextView) row.findViewById(R.id.tvNavigationName)).getText().toString();
    }

    /**
     * Returns null unless the latest dialog is a showing MaterialDialog with a content view. This
     * means polling before any dialog exists is harmless, and a dismissed dialog does not count.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getContentView() != null
                ? ((MaterialDialog) dialog).getContentView().getText().toString() : null;
    }

    /**
     * A linear search of the gateway rows by code. If no row matches, the AssertionError names the
     * missing code rather than failing later on a null.
     */
    private static JsonObject gateway(String code) {
        for (JsonObject g : TestEnv.server().getStore().rows("gateways")) {
            if (code.equals(g.get("code").getAsString())) {
                return g;
            }
        }
        throw new AssertionError("no gateway " + code);
    }
}
