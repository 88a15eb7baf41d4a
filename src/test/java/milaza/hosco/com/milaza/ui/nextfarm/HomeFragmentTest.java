/*
 * Covers the sensor page of the IoT screen, reached through openSensors: log in, wait for the
 * drawer's farm picker, open the IoT screen, wait for the first gateway and then for tile values.
 * Values first come from the seeded server data and are then replaced by DATA packets, built by
 * packet, that publishUntil sends on a gateway's app/data topic. Tiles and charts are read from
 * the fragment's two RecyclerViews; the last tile is the add tile that opens the sensor picker, so
 * child counts are one more than the sensors shown. Saved sensor choices are rows kept by
 * RealmController per user and farm, cleared by forgetSensorChoices in tearDown so each test
 * starts with all sensors ticked.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import static milaza.hosco.com.milaza.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.db.RealmController;
import milaza.hosco.com.milaza.model.db.FarmListObjDb;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.onoffcontrol.OnOffControlFragmentTest;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.ChartAdapter;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * IoT page 1: the farm's sensor tiles and charts, with values from the server and then from the
 * gateways' MQTT packets; the farm picker in the drawer; the sensor picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        forgetSensorChoices();
        TestEnv.stopServer();
    }

    @Test
    public void tilesShowServerValuesThenLivePackets() throws Exception {
        // The light sensor is stored without a unit: its tile shows the value alone.
        TestEnv.startServer(seed -> seed.getAsJsonArray("sensors").get(2).getAsJsonObject().remove("unit"));
        HomeFragment home = openSensors("admin", "admin123");
        View tile = tile(home, 0);
        assertEquals("Nhiệt độ không khí", text(tile, R.id.tvTitle));
        // Values are shown as number, space, unit: 23.1 with °C gives "23.1 °C", and the min and
        // max use the same form.
        assertEquals("23.1 °C", text(tile, R.id.tvMainValue));
        assertEquals("15.0 °C", text(tile, R.id.tvMin));
        assertEquals("32.0 °C", text(tile, R.id.tvMax));
        // The scope line is the scope_format resource filled with "1.0" by MessageFormat.
        assertEquals(MessageFormat.format(home.getString(R.string.scope_format), "1.0"), text(tile, R.id.tvScope));
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) tile.getBackground()).getColor());
        // Four charts, one per sensor of the current farm.
        assertEquals(4, home.recyclerViewChart.getAdapter().getItemCount());
        assertEquals("21500", value(home, 2));
        // The clock text includes today's date in dd/MM/yyyy form.
        assertTrue(home.tvClock.getText().toString().contains(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date())));

        // A packet of the gateway's other end device leaves EP01's tiles alone.
        TestEnv.publishUntil("the live readings", "app/data/GW001", packet("GW001", "EP02", "\"PH\":\"6.9\""),
                () -> value(home, 3).equals("6.9 pH"));
        // Tile 0 is EP01's air temperature, so EP02's packet must not change it.
        assertEquals("23.1 °C", value(home, 0));
        // Data keys pick the tile: TempA updates tile 0 and HumiA updates tile 1 from the same
        // packet, giving 27.5 °C and 81 %.
        TestEnv.publishUntil("the live readings", "app/data/GW001", packet("GW001", "EP01", "\"TempA\":\"27.5\",\"HumiA\":\"81\""),
                () -> value(home, 0).equals("27.5 °C"));
        assertEquals("81 %", value(home, 1));

        // Pull-to-refresh only stops the spinner.
        TestEnv.pullDown(home.swipeLayout);
        assertFalse(home.swipeLayout.isRefreshing());
    }

    @Test
    public void farmPickerInDrawerSwitchesTheFarm() throws Exception {
        HomeFragment home = openSensors("admin", "admin123");
        MainActivity main = (MainActivity) home.getActivity();
        NavigationFragment picker = (NavigationFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_farm);
        // The default seed has two farms; row 1 is the second.
        assertEquals(2, picker.rvNavigation.getAdapter().getItemCount());
        assertEquals("Trang trại Củ Chi", text(row(picker.rvNavigation, 1), R.id.tvNavigationFarmName));
        // With no farm saved before, the first one became the current farm.
        assertEquals(1, PrefUtils.getCurrentFarmModel(main).getId());

        // client is a private field, read through reflection to get the MQTT client that farm 1
        // connected with.
        java.lang.reflect.Field client = HomeFragment.class.getDeclaredField("client");
        client.setAccessible(true);
        MqttAndroidClient farm1Client = (MqttAndroidClient) client.get(home);
        // Waiting for the connection first means the later disconnect check shows a release and
        // not a client that never connected.
        TestEnv.waitFor("farm 1's MQTT client", farm1Client::isConnected);

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START);
        TestEnv.advance(500);
        row(picker.rvNavigation, 1).performClick();
        // Three children are farm 2's two sensor tiles plus the add tile, matching the two charts
        // checked below.
        TestEnv.waitFor("farm 2's tiles", () -> home.recyclerView.getChildCount() == 3 && !value(home, 0).isEmpty());
        // Switching farms disconnects farm 1's client.
        TestEnv.waitFor("farm 1's MQTT client released", () -> !farm1Client.isConnected());
        TestEnv.advance(500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(2, PrefUtils.getCurrentFarmModel(main).getId());
        assertEquals("Nhiệt độ đất", text(tile(home, 0), R.id.tvTitle));
        assertEquals("29.2 °C", value(home, 0));
        assertEquals(2, home.recyclerViewChart.getAdapter().getItemCount());
        // Farm 2's gateway GW002 and end device EP11 feed its soil temperature tile through the
        // TempG key.
        TestEnv.publishUntil("farm 2's live reading", "app/data/GW002", packet("GW002", "EP11", "\"TempG\":\"30.5\""),
                () -> value(home, 0).equals("30.5 °C"));
    }

    @Test
    public void sensorPickerKeepsTheChoicePerUserAndFarm() throws Exception {
        // The choices of this account are stored under user "2" in RealmController.
        HomeFragment home = openSensors("nhanvien", "nv123456");
        // Five children: four sensor tiles and the add tile.
        TestEnv.waitFor("the picker's list", () -> home.recyclerView.getChildCount() == 5);
        RecyclerView boxes = openPicker(home);
        assertEquals(4, boxes.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(box(boxes, i).isChecked());
        }
        box(boxes, 2).performClick();
        assertFalse(box(boxes, 2).isChecked());
        // Cancel keeps all five items and writes no row for user "2" and farm 1, so
        // getFarmListObjDb returns null.
        button(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(5, home.recyclerView.getAdapter().getItemCount());
        assertNull(RealmController.getInstance().getFarmListObjDb("2", 1));

        boxes = openPicker(home);
        // The box unticked before Cancel is ticked again, so Cancel dropped the unsaved change.
        assertTrue(box(boxes, 2).isChecked());
        box(boxes, 2).performClick();
        // OK saves the choice: sensors 1, 2 and 4 remain, stored as "1,2,4" and shown as three
        // tiles plus the add tile, with three charts.
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor("three tiles with values", () -> home.recyclerView.getChildCount() == 4 && !value(home, 2).isEmpty());
        // With sensor 3 hidden, the pH sensor moves up to the third tile.
        assertEquals("Độ pH", text(tile(home, 2), R.id.tvTitle));
        assertEquals(3, home.recyclerViewChart.getAdapter().getItemCount());
        assertEquals("1,2,4", RealmController.getInstance().getFarmListObjDb("2", 1).getListSensor());
        // A sensor ticked and then cancelled is not ticked when the picker opens again.
        box(openPicker(home), 2).performClick();
        button(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestEnv.advance(100);
        assertFalse(box(openPicker(home), 2).isChecked());
        button(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The new subscription still brings live values.
        TestEnv.publishUntil("a live reading", "app/data/GW001", packet("GW001", "EP01", "\"HumiA\":\"70\""),
                () -> value(home, 1).equals("70 %"));

        // Opening the IoT screen again shows the kept choice.
        MainActivity main = (MainActivity) home.getActivity();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_nextfarm_iot, 0);
        // The 500 ms advance lets the menu action replace the IoT fragment before page looks for
        // the new sensor page.
        TestEnv.advance(500);
        HomeFragment again = page(main);
        // The new page again shows four children: the three kept tiles plus the add tile.
        TestEnv.waitFor("the kept tiles", () -> again.recyclerView.getChildCount() == 4 && !value(again, 2).isEmpty());
        assertEquals("Độ pH", text(tile(again, 2), R.id.tvTitle));
    }

    @Test
    public void chartListHasNoRowForAnEmptyList() {
        // An empty sensor list gives an adapter with zero rows.
        assertEquals(0, new ChartAdapter(new ArrayList<>()).getItemCount());
    }

    /**
     * Logs in, waits for the farm picker, opens the IoT screen from the drawer and returns its
     * sensor page once the current farm's tiles show their values.
     */
    public static HomeFragment openSensors(String user, String password) throws Exception {
        MainActivity main = (MainActivity) TestEnv.login(user, password);
        TestEnv.waitFor("the farm picker", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_farm) != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_nextfarm_iot, 0);
        TestEnv.advance(500);
        OnOffControlFragmentTest.waitForFirstGateway(main);
        HomeFragment home = page(main);
        // More than one child means at least one sensor tile besides the add tile, and an empty
        // value means tile 0 is not bound yet.
        TestEnv.waitFor("the tiles' values", () -> home.recyclerView.getChildCount() > 1 && !value(home, 0).isEmpty());
        return home;
    }

    private static HomeFragment page(MainActivity main) {
        // The IoT screen fragment sits in frame_layout and holds its pages in its child fragment
        // manager, where the sensor page is looked up by class.
        Fragment iot = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        HomeFragment home = TestEnv.fragment(iot.getChildFragmentManager(), HomeFragment.class);
        // An AssertionError names the missing page instead of failing later on a null fragment.
        if (home == null) {
            throw new AssertionError("no sensor page");
        }
        return home;
    }

    /** Taps the add tile (the last one) and returns the list of the dialog it opens. */
    private static RecyclerView openPicker(HomeFragment home) {
        // The add tile is the adapter's last position.
        tile(home, home.recyclerView.getAdapter().getItemCount() - 1).performClick();
        TestEnv.advance(100);
        RecyclerView boxes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog's list gets an explicit 480 x 800 measure and layout so its rows are bound
        // and findViewHolderForAdapterPosition can find them.
        boxes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        boxes.layout(0, 0, 480, 800);
        return boxes;
    }

    private static View button(int which) {
        // The picker is a support AlertDialog, so its positive and negative buttons come from
        // getButton.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    private static CheckBox box(RecyclerView boxes, int position) {
        return row(boxes, position).findViewById(R.id.cbSensorDialog);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when the row at that position is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tile(HomeFragment home, int position) {
        return row(home.recyclerView, position);
    }

    private static String value(HomeFragment home, int position) {
        RecyclerView.ViewHolder holder = home.recyclerView.findViewHolderForAdapterPosition(position);
        // A tile that is not bound yet reads as "", which lets waitFor conditions poll before the
        // list is laid out.
        return holder == null ? "" : text(holder.itemView, R.id.tvMainValue);
    }

    /** A DATA packet as a gateway sends it, with the given "Data" members. */
    public static String packet(String gateway, String endDevice, String data) {
        // For example, packet("GW001", "EP02", "\"PH\":\"6.9\"") gives
        // {"TypePacket":"DATA","DeviceIDGw":"GW001","DeviceIDEp":"EP02","Data":{"PH":"6.9"}}; data
        // is inserted as raw JSON members and is not escaped.
        return "{\"TypePacket\":\"DATA\",\"DeviceIDGw\":\"" + gateway + "\",\"DeviceIDEp\":\"" + endDevice
                + "\",\"Data\":{" + data + "}}";
    }

    /**
     * The Realm stand-in keeps its rows for the whole test JVM: an empty saved choice shows every
     * sensor again, so later tests start as a fresh install would.
     */
    public static void forgetSensorChoices() {
        Realm realm = RealmController.getInstance().getRealm();
        // Covers users "1" and "2" with farms 1 and 2, four keys in all; keys with no saved row
        // are skipped.
        for (String user : new String[]{"1", "2"}) {
            for (int farm = 1; farm <= 2; farm++) {
                FarmListObjDb saved = RealmController.getInstance().getFarmListObjDb(user, farm);
                if (saved != null) {
                    // Realm only accepts changes inside a write transaction, so each saved row is
                    // cleared between begin and commit.
                    realm.beginTransaction();
                    saved.setListSensor("");
                    realm.commitTransaction();
                }
            }
        }
    }
}
