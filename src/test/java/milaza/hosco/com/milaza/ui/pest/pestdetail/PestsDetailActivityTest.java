/*
 * Robolectric tests drive the pest detail screen through its real UI, as admin, against a local
 * server that TestEnv starts before each test and stops after it. Each test opens the screen
 * either from a row of the pest list (openRow) or from the list toolbar's add item (openAdd), and
 * returns once the spinners are filled. It then taps save, delete or back, and waits for the
 * screen to finish or for a polled condition. Results are checked on the server's stored pest rows
 * and on the list fragment, kept in a field so its reload can be awaited.
 */
package milaza.hosco.com.milaza.ui.pest.pestdetail;

import static milaza.hosco.com.milaza.TestEnv.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import milaza.hosco.com.milaza.Photos;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.model.PestsAddModel;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.pest.PestsFragment;
import milaza.hosco.com.milaza.ui.pest.PestsFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One pest, opened from the pest list (admin): view, edit, add, delete, photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PestsDetailActivityTest {
    /**
     * Launcher activity after login; openRow reuses it when a test has already logged in, as
     * cancellingAnEditRestoresThePhotos does to store a photo first.
     */
    private Activity main;
    /**
     * Pest list fragment the detail screen was opened from, kept so tests can await its reload
     * once the screen finishes.
     */
    private PestsFragment list;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server and store, so counts such as the three seeded pests start
        // the same every time.
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void viewsThenEditsWithAPhotoAndTheListReloads() throws Exception {
        PestsDetailActivity screen = openRow(0, "Sâu xanh");
        assertEquals("Sâu hại", screen.spnPestType.getSelectedItem().toString());
        // spnStatus holds crops here: in the add test its chosen position is stored as crop_id.
        assertEquals("Cà chua", screen.spnStatus.getSelectedItem().toString());
        // Opened from a row, the form is read-only and the save button reads Edit; the first tap
        // only switches to edit mode.
        assertFalse(screen.etPestsName.isEnabled());
        assertEquals(string(R.string.txt_edit), screen.tvSave.getText().toString());

        click(screen.tvSave);
        assertTrue(screen.etPestsName.isEnabled());
        assertEquals(string(R.string.txt_update), screen.tvSave.getText().toString());
        screen.etPestsName.setText("Sâu xanh da láng");
        // The picked photo is uploaded during the save, so the stored images string must contain a
        // URL under the server's uploads path.
        Photos.pickFromGallery(screen, screen.recyclerView, Photos.jpeg(64, 48));
        click(screen.tvSave);
        // The screen finishes only after the update completes, so this waits for the server round
        // trip.
        TestEnv.waitFor("the update", screen::isFinishing);
        JsonObject pest = TestEnv.server().getStore().rows("pests").get(0);
        assertEquals("Sâu xanh da láng", pest.get("name").getAsString());
        assertTrue(pest.get("images").getAsString().contains(TestEnv.server().getBaseUrl() + "uploads/"));
        // The list reloads with the renamed pest in place of the old name, the order unchanged.
        PestsFragmentTest.await(list, Arrays.asList("Sâu xanh da láng", "Bệnh mốc sương", "Rệp sáp"));
    }

    @Test
    public void addsAPestOnceItsFieldsAreFilled() throws Exception {
        PestsDetailActivity screen = openAdd();
        // The first save with an empty form stops at the name check and sets an error on the name
        // field.
        click(screen.tvSave);
        assertEquals(string(R.string.txt_warning_input_pests_name), screen.etPestsName.getError().toString());
        screen.etPestsName.setText("Bọ trĩ");
        screen.etDescription.setText("Làm xoăn lá non.");
        // With name and description filled, the next missing field is the active substance; the
        // row count still at three shows nothing was inserted.
        click(screen.tvSave);
        assertEquals(string(R.string.txt_warning_input_pests_insecticide), screen.etThuocHuongxly.getError().toString());
        assertEquals(3, TestEnv.server().getStore().rows("pests").size());

        screen.etThuocHuongxly.setText("Spinetoram");
        // The two-argument setSelection is used for both spinners; here type position 1 is stored
        // as type_id 2 and crop position 2 as crop_id 3.
        screen.spnPestType.setSelection(1, false);
        screen.spnStatus.setSelection(2, false);
        // Gives the looper time to report the new selections before the save reads them.
        TestEnv.advance(300);
        click(screen.tvSave);
        TestEnv.waitFor("the new pest", screen::isFinishing);
        List<JsonObject> pests = TestEnv.server().getStore().rows("pests");
        // The new pest is the last stored row.
        JsonObject added = pests.get(pests.size() - 1);
        assertEquals("Bọ trĩ", added.get("name").getAsString());
        assertEquals(2, added.get("type_id").getAsInt());
        assertEquals(3, added.get("crop_id").getAsInt());
        // The new pest is appended after the three seeded ones.
        PestsFragmentTest.await(list, Arrays.asList("Sâu xanh", "Bệnh mốc sương", "Rệp sáp", "Bọ trĩ"));
    }

    /** A role that may delete pests but not update them: no Edit button, the delete goes through. */
    @Test
    public void deletesAfterTheConfirm() throws Exception {
        // Restarts the server with a seed whose owner role lacks crop.crop.update; for the admin
        // login used here, that hides the Edit button while delete stays allowed.
        TestEnv.startServer(seed -> seed.getAsJsonObject("roles").getAsJsonArray("owner").remove(new JsonPrimitive("crop.crop.update")));
        PestsDetailActivity screen = openRow(2, "Rệp sáp");
        assertEquals(View.GONE, screen.tvSave.getVisibility());
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Calls the menu handler directly with the toolbar's delete item, which opens a
        // confirmation dialog instead of deleting at once.
        screen.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_delete));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.txt_alert_delete_pests), confirm.getContentView().getText().toString());
        // Only the positive button sends the delete; afterwards the store holds two of the three
        // seeded pests.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestEnv.waitFor("the delete", screen::isFinishing);
        assertEquals(2, TestEnv.server().getStore().rows("pests").size());
        PestsFragmentTest.await(list, Arrays.asList("Sâu xanh", "Bệnh mốc sương"));
    }

    /** Leaving an edit shows the stored photos again, once, without the ones picked or removed. */
    @Test
    public void cancellingAnEditRestoresThePhotos() throws Exception {
        // Logs in first so the repository call below runs as admin; openRow then reuses this
        // activity.
        main = TestEnv.login("admin", "admin123");
        PestsAddModel pest = new PestsAddModel();
        pest.setName("Sâu xanh");
        pest.setDescription("<p>Ăn lá và quả non.</p>");
        pest.setActiveSubstances("Abamectin");
        pest.setTypeId(1);
        pest.setCropId(1);
        // A JSON array with one server-side photo entry; updating pest 1 with it gives that pest a
        // stored photo before the screen opens.
        pest.setImages("[{\"url\":\"" + TestEnv.server().getBaseUrl() + "uploads/a.jpg\",\"server\":true,\"status\":1}]");
        AtomicBoolean done = new AtomicBoolean();
        // Calls the app's repository directly, so the photo is stored without going through the
        // UI.
        ApiServiceV4Respository.getInstance().updatePests(1, pest).subscribe(p -> done.set(true));
        TestEnv.waitFor("the stored photo", done::get);
        PestsDetailActivity screen = openRow(0, "Sâu xanh");
        // With one stored photo the adapter counts two items; child 1 is the photo, as the delete
        // below targets it.
        TestEnv.waitFor("the photo", () -> screen.recyclerView.getAdapter().getItemCount() == 2);

        // Switch to edit mode before changing the photos.
        click(screen.tvSave);
        TestEnv.advance(200);
        // Removes the stored photo and then picks a new one, so the count is back to two while the
        // photos differ.
        screen.recyclerView.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        Photos.pickFromGallery(screen, screen.recyclerView, Photos.jpeg(64, 48));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        // Back during an edit leaves edit mode instead of closing: the button reads Edit again,
        // and the count of two shows the stored photo came back once, not twice.
        click(screen.ivBack);
        TestEnv.advance(200);
        assertEquals(string(R.string.txt_edit), screen.tvSave.getText().toString());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void addFormShowsNoErrorWhenTheCropListFails() throws Exception {
        // The server is stopped after the list opens, so the add screen's crop request fails.
        main = TestEnv.login("admin", "admin123");
        list = PestsFragmentTest.open(main);
        TestEnv.stopServer();
        ShadowToast.reset();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.icon_add_pests, 0);
        PestsDetailActivity screen = (PestsDetailActivity) TestEnv.startNext();
        // Twenty rounds of 100 ms simulated time plus 50 ms real sleep give the failing request
        // time to return on both clocks.
        for (int i = 0; i < 20; i++) {
            TestEnv.advance(100);
            TestEnv.sleep(50);
        }
        // A failed crop load shows no toast, and the form stays in add mode with Save.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(string(R.string.txt_save), screen.tvSave.getText().toString());
    }

    /**
     * Logs in only if the test has not already done so; returns once the named row's pest has
     * loaded and the crop spinner has entries.
     */
    private PestsDetailActivity openRow(int row, String name) throws Exception {
        if (main == null) {
            main = TestEnv.login("admin", "admin123");
        }
        // Opens the list and taps the given row; rows follow the seeded order, so row 0 is the
        // first seeded pest and row 2 the third.
        list = PestsFragmentTest.open(main);
        ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        PestsDetailActivity screen = (PestsDetailActivity) TestEnv.startNext();
        // Advancing time inside the condition lets the looper deliver the pest and spinner data
        // between polls.
        TestEnv.waitFor("the pest", () -> {
            TestEnv.advance(100);
            return name.equals(screen.etPestsName.getText().toString()) && screen.spnStatus.getCount() > 0;
        });
        TestEnv.advance(300);
        return screen;
    }

    /**
     * Always logs in fresh and opens the add screen from the toolbar item; it waits until both
     * spinners have entries.
     */
    private PestsDetailActivity openAdd() throws Exception {
        main = TestEnv.login("admin", "admin123");
        list = PestsFragmentTest.open(main);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.icon_add_pests, 0);
        PestsDetailActivity screen = (PestsDetailActivity) TestEnv.startNext();
        TestEnv.waitFor("the crops", () -> {
            TestEnv.advance(100);
            return screen.spnStatus.getCount() > 0 && screen.spnPestType.getCount() > 0;
        });
        TestEnv.advance(300);
        return screen;
    }

    /** A tap, then time for the tap guard to let the next one through. */
    private static void click(android.view.View view) {
        view.performClick();
        TestEnv.advance(100);
    }
}
