/*
 * Robolectric tests in native graphics mode, where BitmapFactory decodes real pixels, as the
 * 480x640 size check needs, drive the farm screen reached from the farm list. Each test starts its
 * own local server, one of them with a changed seed, and tearDown stops it. openFarm logs in,
 * opens the list, taps a row and waits until the name field matches that row's name. Photos come
 * in through the image picker activity or the camera helpers in Photos. Results are checked in the
 * server store's "farms" rows, on the screen itself, and in the reloaded list.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;

import milaza.hosco.com.milaza.Photos;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;
import milaza.hosco.com.milaza.ui.farms.FarmsFragment;
import milaza.hosco.com.milaza.ui.farms.FarmsFragmentTest;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A farm's screen: view, edit and save with photos, add a farm, and who may edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FarmInformationActivityTest {
    /**
     * Set by openFarm and by tests that open the list themselves, so a test can later read the
     * list's rows, total and toolbar.
     */
    private FarmsFragment farms;

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Logs in, opens the farm list and the farm of the given row. */
    private FarmInformationActivity openFarm(String user, String password, int row) throws Exception {
        farms = FarmsFragmentTest.openFarms(TestEnv.login(user, password));
        FarmsFragmentTest.row(farms, row).performClick();
        // startNext yields the activity that the row tap started.
        FarmInformationActivity info = (FarmInformationActivity) TestEnv.startNext();
        String name = FarmsFragmentTest.name(farms, row);
        // The farm loads asynchronously. The expected name is read from the tapped row, so the
        // wait holds for any row.
        TestEnv.waitFor("the farm", () -> name.equals(info.etFarmName.getText().toString()));
        TestEnv.advance(200);
        return info;
    }

    /** A tap on a button bound by ButterKnife, which takes one tap per frame: the frame is run. */
    static void click(View button) {
        button.performClick();
        TestEnv.advance(50);
    }

    /**
     * Position 0 of the grid is the add tile, so one item is subtracted. A grid holding only the
     * tile gives 0.
     */
    public static int photos(RecyclerView grid) {
        return grid.getAdapter().getItemCount() - 1;
    }

    /** A farm opened with an expired token shows once the app has logged in again. */
    @Test
    public void expiredTokenLogsInAgainAndShowsTheFarm() throws Exception {
        // The server is started inside each test rather than in a @Before, because one test starts
        // it with a changed seed.
        TestEnv.startServer();
        farms = FarmsFragmentTest.openFarms(TestEnv.login("admin", "admin123"));
        // Replaces the stored API key with one the server does not accept, so the farm request has
        // to succeed after a fresh login.
        PrefUtils.storeApiKey(farms.getContext(), "expired");
        FarmsFragmentTest.row(farms, 0).performClick();
        FarmInformationActivity info = (FarmInformationActivity) TestEnv.startNext();
        TestEnv.waitFor("the farm", () -> "Nông trại Đà Lạt".equals(info.etFarmName.getText().toString()));
    }

    /**
     * Edit, a new name and a gallery photo (scaled by the picker to 480x640), Save: the photo is
     * uploaded, the farm updated with it, and the list shows the new name and that photo.
     */
    @Test
    public void editsAndSavesWithAGalleryPhoto() throws Exception {
        TestEnv.startServer();
        FarmInformationActivity info = openFarm("admin", "admin123", 0);
        assertEquals("Phường 7, Đà Lạt, Lâm Đồng", info.etAddress.getText().toString());
        assertEquals("Hợp tác xã Demo", info.etPublished.getText().toString());
        assertEquals("Nhà kính trồng cà chua", info.etDescription.getText().toString());
        assertEquals("2.5", info.etSurface.getText().toString());
        // The screen opens read-only: the button reads Edit, it is visible, and the name field is
        // disabled.
        assertEquals(info.getString(R.string.txt_edit), info.tvSave.getText().toString());
        assertEquals(View.VISIBLE, info.tvSave.getVisibility());
        assertFalse(info.etFarmName.isEnabled());

        // The first tap switches to edit mode, which changes both the toolbar title and the button
        // text.
        click(info.tvSave);
        assertEquals(info.getString(R.string.title_farm_edit), String.valueOf(((Toolbar) info.findViewById(R.id.toolbar)).getTitle()));
        assertEquals(info.getString(R.string.txt_update), info.tvSave.getText().toString());
        info.etFarmName.setText("Nông trại Đà Lạt 2");
        info.etSurface.setText("3");

        Photos.addPhoto(info.recyclerView, 1);
        // The picker request is captured so its result can later be returned to this screen under
        // the same request.
        ShadowActivity.IntentForResult toPicker = shadowOf(info).getNextStartedActivityForResult();
        // Registers an app that answers an image ACTION_PICK, so the picker's gallery intent
        // resolves.
        Photos.installAppFor(new Intent(Intent.ACTION_PICK).setType("image/*"));
        // The picker is built from the captured intent, as the system would start it.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The gallery returns a 960x1280 JPEG, which the picker scales by half to 480x640.
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Photos.jpeg(960, 1280))));
        // The picker finishes only once the scaled file is ready.
        TestEnv.waitFor("the scaled photo", picker::isFinishing);
        Intent picked = shadowOf(picker).getResultIntent();
        // inJustDecodeBounds fills outWidth and outHeight from the header without decoding any
        // pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // The picker's result carries a file Uri under "path".
        try (InputStream in = new FileInputStream(((Uri) picked.getParcelableExtra("path")).getPath())) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(480, size.outWidth);
        assertEquals(640, size.outHeight);
        // Passing the picker's own result code and intent back adds exactly one photo to the grid.
        shadowOf(info).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), picked);
        assertEquals(1, photos(info.recyclerView));

        // This second tap is Update. It uploads the photo, updates the farm, and closes the
        // screen.
        click(info.tvSave);
        TestEnv.waitFor("the update", info::isFinishing);
        JsonObject farm = TestEnv.server().getStore().rows("farms").get(0);
        assertEquals("Nông trại Đà Lạt 2", farm.get("name").getAsString());
        // The typed "3" is stored as the number 3.0.
        assertEquals(3.0, farm.get("surface_value").getAsDouble(), 0);
        // The avatar is stored as a JSON string holding an array of objects. The first object's
        // url points to the upload under the server's uploads/ path.
        String link = new JsonParser().parse(farm.get("avatar").getAsString())
                .getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(link.startsWith(TestEnv.server().getBaseUrl() + "uploads/"));
        TestEnv.waitFor("the list reloaded", () -> "Nông trại Đà Lạt 2".equals(FarmsFragmentTest.name(farms, 0)));
        String image = String.valueOf(((SimpleDraweeView) FarmsFragmentTest.row(farms, 0).findViewById(R.id.imageView2)).getController());
        // The trailing comma in "uri=<link>," stops a longer uri that merely starts with the link
        // from matching.
        assertTrue(image, image.contains("uri=" + link + ","));
    }

    /**
     * The add icon opens the screen empty; a missing name or a surface that is no number is
     * refused; a camera photo (through Dexter's permission check) goes up and the farm is added.
     */
    @Test
    public void addsAFarmWithACameraPhoto() throws Exception {
        TestEnv.startServer();
        farms = FarmsFragmentTest.openFarms(TestEnv.login("admin", "admin123"));
        Toolbar listToolbar = farms.getActivity().findViewById(R.id.toolbar);
        // Runs the add icon's action as a tap would.
        listToolbar.getMenu().performIdentifierAction(R.id.icon_add_farm, 0);
        FarmInformationActivity info = (FarmInformationActivity) TestEnv.startNext();
        TestEnv.advance(200);
        assertEquals(info.getString(R.string.title_farm_add), String.valueOf(((Toolbar) info.findViewById(R.id.toolbar)).getTitle()));
        // In add mode the button reads Save straight away, with no Edit step first.
        assertEquals(info.getString(R.string.txt_save), info.tvSave.getText().toString());

        click(info.tvSave);
        // A missing name is shown as an error on the field.
        assertEquals(info.getString(R.string.txt_warning_input_farm_name), String.valueOf(info.etFarmName.getError()));
        info.etFarmName.setText("Trại nấm Bảo Lộc");
        // "ba" is not a number, so the save is refused with a toast.
        info.etSurface.setText("ba");
        click(info.tvSave);
        assertEquals(info.getString(R.string.txt_error_number_input_surface), ShadowToast.getTextOfLatestToast());
        info.etSurface.setText("0.8");
        // Two farms are still stored, so neither refused save reached the server.
        assertEquals(2, TestEnv.server().getStore().rows("farms").size());

        Photos.installCamera();
        Photos.addPhoto(info.recyclerView, 0);
        // The activity started by the tile tap is run, and the clock advanced, before takePhoto
        // hands back the picture.
        TestEnv.startNext();
        TestEnv.advance(100);
        Photos.takePhoto(info);
        assertEquals(1, photos(info.recyclerView));

        click(info.tvSave);
        TestEnv.waitFor("the new farm", info::isFinishing);
        // Index 2 is the third row, after the two seeded farms.
        JsonObject farm = TestEnv.server().getStore().rows("farms").get(2);
        assertEquals("Trại nấm Bảo Lộc", farm.get("name").getAsString());
        assertTrue(farm.get("avatar").getAsString().contains(TestEnv.server().getBaseUrl() + "uploads/"));
        // The list total is formatted with 3 once the new farm is counted.
        TestEnv.waitFor("the list with it", () -> info.getString(R.string.txt_format_total_farm, 3).equals(FarmsFragmentTest.total(farms)));
    }

    /**
     * With 10 photos the add tile only warns; a removed photo frees a place; cancelling the edit,
     * even after a Save refused for its surface, brings the stored name and photos back as they
     * were, each once.
     */
    @Test
    public void tenPhotosAtMostAndCancelRestoresThem() throws Exception {
        StringBuilder avatar = new StringBuilder("[");
        for (int i = 1; i <= 10; i++) {
            avatar.append(i > 1 ? "," : "").append("{\"url\":\"file:///farm/").append(i).append(".jpg\",\"server\":true,\"status\":1}");
        }
        // The seed is changed before the server starts, so farm 0 opens holding ten photos.
        TestEnv.startServer(seed -> seed.getAsJsonArray("farms").get(0).getAsJsonObject().addProperty("avatar", avatar + "]"));
        FarmInformationActivity info = openFarm("admin", "admin123", 0);
        assertEquals(10, photos(info.recyclerView));
        click(info.tvSave);
        TestEnv.advance(100);
        // Position 0 is the add tile. With ten photos it only shows a warning toast and opens no
        // AlertDialog.
        info.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(info.getString(R.string.txt_warning_post_10_pic), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Position 1 is the first photo, 1.jpg. Deleting it leaves nine photos, and one gallery
        // pick brings the grid back to ten.
        info.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(9, photos(info.recyclerView));
        Photos.pickFromGallery(info, info.recyclerView, Photos.jpeg(64, 48));
        assertEquals(10, photos(info.recyclerView));
        // An unsaved name and a surface that is not a number make the save fail before anything is
        // sent.
        info.etFarmName.setText("Tên chưa lưu");
        info.etSurface.setText("ba");
        click(info.tvSave);
        assertEquals(info.getString(R.string.txt_error_number_input_surface), ShadowToast.getTextOfLatestToast());

        // Back while editing cancels the edit instead of leaving the screen. The button returns to
        // Edit and the stored name comes back. There are ten photos again rather than eleven, with
        // 1.jpg restored at position 1.
        click(info.ivBack);
        TestEnv.advance(100);
        assertEquals(info.getString(R.string.txt_edit), info.tvSave.getText().toString());
        assertEquals("Nông trại Đà Lạt", info.etFarmName.getText().toString());
        assertEquals(10, photos(info.recyclerView));
        View first = info.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(String.valueOf(((SimpleDraweeView) first.findViewById(R.id.iv_image)).getController()).contains("uri=file:///farm/1.jpg,"));
    }

    /**
     * A photo whose upload fails (the server out of reach) stops the save; the next Save offers a
     * retry, and the retried upload goes with the update.
     */
    @Test
    public void failedUploadIsRetried() throws Exception {
        TestEnv.startServer();
        // Row 1 is the second seeded farm.
        FarmInformationActivity info = openFarm("admin", "admin123", 1);
        click(info.tvSave);
        Photos.pickFromGallery(info, info.recyclerView, Photos.jpeg(64, 48));
        // Points ApiClient at a loopback port where nothing listens, so the photo upload fails.
        ApiClient.BASE_URL = "http://127.0.0.1:1/";
        click(info.tvSave);
        // The latest dialog after the tap is the loading dialog. Its dismissal marks the end of
        // the failed attempt, and the screen stays open.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestEnv.waitFor("the failed upload", () -> !loading.isShowing());
        assertFalse(info.isFinishing());

        // Restores the test server's address before the retry.
        ApiClient.BASE_URL = TestEnv.server().getBaseUrl();
        click(info.tvSave);
        // The next Save shows the upload error in a MaterialDialog. Its positive button retries
        // the upload, and the update follows it.
        MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.txt_error_upload_image), retry.getContentView().getText().toString());
        retry.getActionButton(DialogAction.POSITIVE).performClick();
        TestEnv.waitFor("the update", info::isFinishing);
        // Row 1's stored avatar now holds a URL under the server's uploads/ path.
        String stored = TestEnv.server().getStore().rows("farms").get(1).get("avatar").getAsString();
        assertTrue(stored, stored.contains(TestEnv.server().getBaseUrl() + "uploads/"));
    }

    /** A user without farm.update/delete/create sees no Edit, no delete and no add icon. */
    @Test
    public void workerOnlyViews() throws Exception {
        TestEnv.startServer();
        // The nhanvien user opens the second farm, "Trang trại Củ Chi".
        FarmInformationActivity info = openFarm("nhanvien", "nv123456", 1);
        Toolbar listToolbar = farms.getActivity().findViewById(R.id.toolbar);
        // findItem returns null because the add icon is absent from the list toolbar, not merely
        // hidden.
        assertNull(listToolbar.getMenu().findItem(R.id.icon_add_farm));
        assertEquals("Trang trại Củ Chi", info.etFarmName.getText().toString());
        // Edit is GONE for this user, so the screen cannot enter edit mode.
        assertEquals(View.GONE, info.tvSave.getVisibility());
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        assertNull(toolbar.getMenu().findItem(R.id.action_delete));
    }
}
