package milaza.hosco.com.milaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone's camera and gallery as the tests play them: a camera app and the media store, the
 * camera's answer (a photo written where the capture intent asked), a gallery pick as
 * ImagePickerActivity hands it back, and small JPEG files.
 */
public final class Photos {
    private Photos() {
    }

    /**
     * The media store as far as the platform uses it here: for an app built for SDK 28 it scans
     * the camera's file:// output before handing it to the camera; the file keeps its own Uri.
     */
    public static class MediaStoreScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Grants the camera and storage permissions and installs a camera app and the media store. */
    public static void installCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
    }

    /** Lets intents of this kind resolve, as when a camera or gallery app is installed. */
    public static void installAppFor(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.pictures";
        app.activityInfo.name = "org.example.pictures.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /**
     * The camera app: takes the next capture intent the host started for a result (passing over
     * other starts), writes a small JPEG where it asked and hands back OK.
     */
    public static void takePhoto(Activity host) throws IOException {
        IntentForResult capture;
        do {
            capture = shadowOf(host).getNextStartedActivityForResult();
            assertNotNull("the camera was not started", capture);
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(output.getPath()), 64, 48);
        shadowOf(host).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Taps a photo grid's add tile and picks "camera" (0) or "gallery" (1) in the choice dialog. */
    public static void addPhoto(RecyclerView grid, int choice) {
        TestEnv.advance(200);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, choice, choice);
        TestEnv.advance(200);
    }

    /** Hands a screen with a photo grid a gallery pick of this file, as ImagePickerActivity returns it. */
    public static void pickFromGallery(Activity screen, RecyclerView grid, File file) {
        addPhoto(grid, 1);
        IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
        TestEnv.advance(200);
    }

    /** A green JPEG of the given size in a new file. */
    public static File jpeg(int width, int height) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        write(file, width, height);
        return file;
    }

    private static void write(File file, int width, int height) throws IOException {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
