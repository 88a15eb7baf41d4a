package milaza.hosco.com.milaza.ui.setting.childrent.farminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;
import milaza.hosco.com.milaza.ui.farms.FarmsFragment;
import milaza.hosco.com.milaza.ui.farms.FarmsFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A farm's screen: view, edit and save with photos, add a farm, and who may edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FarmInformationActivityTest {
    private FarmsFragment farms;

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Logs in, opens the farm list and the farm of the given row. */
    private FarmInformationActivity openFarm(String user, String password, int row) throws Exception {
        farms = FarmsFragmentTest.openFarms(TestEnv.login(user, password));
        FarmsFragmentTest.row(farms, row).performClick();
        FarmInformationActivity info = (FarmInformationActivity) TestEnv.startNext();
        String name = FarmsFragmentTest.name(farms, row);
        TestEnv.waitFor("the farm", () -> name.equals(info.etFarmName.getText().toString()));
        TestEnv.advance(200);
        return info;
    }

    /** A JPEG of the given size in a new file. */
    static File jpeg(int width, int height) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /** Lets intents of this kind resolve, as when a camera or gallery app is installed. */
    static void installAppFor(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.pictures";
        app.activityInfo.name = "org.example.pictures.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** Taps the add tile and picks "camera" (0) or "gallery" (1) in the choice dialog. */
    static void addPhoto(android.support.v7.widget.RecyclerView grid, int choice) {
        TestEnv.advance(100);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, choice, choice);
        TestEnv.advance(100);
    }

    static int photos(android.support.v7.widget.RecyclerView grid) {
        return grid.getAdapter().getItemCount() - 1;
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
        assertEquals(info.getString(R.string.txt_edit), info.tvSave.getText().toString());
        assertEquals(View.VISIBLE, info.tvSave.getVisibility());
        assertTrue(!info.etFarmName.isEnabled());

        info.tvSave.performClick();
        assertEquals(info.getString(R.string.title_farm_edit), String.valueOf(((Toolbar) info.findViewById(R.id.toolbar)).getTitle()));
        assertEquals(info.getString(R.string.txt_update), info.tvSave.getText().toString());
        info.etFarmName.setText("Nông trại Đà Lạt 2");
        info.etSurface.setText("3");

        addPhoto(info.recyclerView, 1);
        ShadowActivity.IntentForResult toPicker = shadowOf(info).getNextStartedActivityForResult();
        installAppFor(new Intent(Intent.ACTION_PICK).setType("image/*"));
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(960, 1280))));
        TestEnv.waitFor("the scaled photo", picker::isFinishing);
        Intent picked = shadowOf(picker).getResultIntent();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((Uri) picked.getParcelableExtra("path")).getPath(), size);
        assertEquals(480, size.outWidth);
        assertEquals(640, size.outHeight);
        shadowOf(info).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), picked);
        assertEquals(1, photos(info.recyclerView));

        info.tvSave.performClick();
        TestEnv.waitFor("the update", info::isFinishing);
        JsonObject farm = TestEnv.server().getStore().rows("farms").get(0);
        assertEquals("Nông trại Đà Lạt 2", farm.get("name").getAsString());
        assertEquals(3.0, farm.get("surface_value").getAsDouble(), 0);
        String link = new com.google.gson.JsonParser().parse(farm.get("avatar").getAsString())
                .getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(link.startsWith(TestEnv.server().getBaseUrl() + "uploads/"));
        TestEnv.waitFor("the list reloaded", () -> "Nông trại Đà Lạt 2".equals(FarmsFragmentTest.name(farms, 0)));
        String image = String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) FarmsFragmentTest.row(farms, 0).findViewById(R.id.imageView2)).getController());
        System.out.println("CONTROLLER " + image);
        assertTrue(image, image.contains(link));
    }

    /** A user without farm.update/delete/create sees no Edit, no delete and no add icon. */
    @Test
    public void workerOnlyViews() throws Exception {
        TestEnv.startServer();
        FarmInformationActivity info = openFarm("nhanvien", "nv123456", 1);
        Toolbar listToolbar = farms.getActivity().findViewById(R.id.toolbar);
        assertNull(listToolbar.getMenu().findItem(R.id.icon_add_farm));
        assertEquals("Trang trại Củ Chi", info.etFarmName.getText().toString());
        assertEquals(View.GONE, info.tvSave.getVisibility());
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        assertNull(toolbar.getMenu().findItem(R.id.action_delete));
    }
}
