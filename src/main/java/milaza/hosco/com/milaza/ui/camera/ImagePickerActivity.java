package milaza.hosco.com.milaza.ui.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.utils.CompressImageUtils;
import milaza.hosco.com.milaza.utils.FileUtils;

/**
 * Picks one image from the gallery through the system picker and returns it.
 * <p>
 * Extras: "request_code" (int, the code used with the system picker, default 1),
 * "set_bitmap_max_width_height" (boolean), "max_width" and "max_height" (int). With the flag set,
 * the picture is turned upright, scaled down to fit max_width x max_height (never up) and written
 * as a JPEG into the app's Pictures folder.
 * <p>
 * Result: RESULT_OK with the Parcelable Uri extra "path": a file Uri of the scaled copy, or the
 * picked Uri itself without the flag. RESULT_CANCELED when nothing was picked or the picture
 * cannot be read.
 */
public class ImagePickerActivity extends AppCompatActivity {

    private static final int JPEG_QUALITY = 90;

    private int requestCode;
    private boolean limitSize;
    private int maxWidth;
    private int maxHeight;
    private Disposable scaling;

    /**
     * Choice between the camera and the gallery, asked of the caller before it opens either.
     */
    public interface PickerOptionListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    /**
     * Shows a dialog offering "take a photo" and "choose from gallery" and reports the choice.
     */
    public static void showImagePickerOptions(Context context, PickerOptionListener listener) {
        String[] options = {context.getString(R.string.lc_take_photo),
                context.getString(R.string.screens_choose_from_gallery)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.screens_pick_image_title)
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        listener.onCameraSelected();
                    } else {
                        listener.onGallerySelected();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("request_code", 1);
        limitSize = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        maxWidth = intent.getIntExtra("max_width", 0);
        maxHeight = intent.getIntExtra("max_height", 0);
        // After a re-creation the picker is already open and its result still arrives.
        if (savedInstanceState == null) {
            openGallery();
        }
    }

    /**
     * Opens the media store picker, or any app that can hand out an image when there is none.
     */
    private void openGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        if (pick.resolveActivity(getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
        }
        if (pick.resolveActivity(getPackageManager()) == null) {
            fail();
            return;
        }
        startActivityForResult(pick, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode) {
            return;
        }
        Uri picked = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || picked == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (!limitSize || maxWidth <= 0 || maxHeight <= 0) {
            deliver(picked);
            return;
        }
        findViewById(R.id.pbImagePicker).setVisibility(View.VISIBLE);
        scaling = Single.fromCallable(() -> scaleToFile(picked))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> deliver(Uri.fromFile(file)), throwable -> fail());
    }

    private void deliver(Uri uri) {
        Intent result = new Intent();
        result.putExtra("path", uri);
        setResult(RESULT_OK, result);
        finish();
    }

    private void fail() {
        Toast.makeText(this, R.string.common_error, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (scaling != null) {
            scaling.dispose();
        }
        super.onDestroy();
    }

    /**
     * Decodes the picture at a power-of-two reduction, then rotates it upright and scales it to
     * fit max_width x max_height, and writes it to a new JPEG file.
     */
    private File scaleToFile(Uri uri) throws IOException {
        ContentResolver resolver = getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = openStream(resolver, uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot read image " + uri);
        }

        int rotation = readRotation(resolver, uri);
        boolean sideways = rotation == 90 || rotation == 270;
        int width = sideways ? bounds.outHeight : bounds.outWidth;
        int height = sideways ? bounds.outWidth : bounds.outHeight;
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        int sampleSize = 1;
        while (sampleSize * 2 <= 1f / scale) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        in = openStream(resolver, uri);
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }

        int decodedWidth = sideways ? bitmap.getHeight() : bitmap.getWidth();
        int decodedHeight = sideways ? bitmap.getWidth() : bitmap.getHeight();
        float fit = Math.min(1f, Math.min((float) maxWidth / decodedWidth, (float) maxHeight / decodedHeight));
        return CompressImageUtils.writeJpeg(bitmap, fit, rotation, JPEG_QUALITY, FileUtils.createImageFile());
    }

    private static InputStream openStream(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open image " + uri);
        }
        return in;
    }

    /**
     * Degrees to turn the picture upright: the media store's orientation column when it has one,
     * otherwise the EXIF orientation; 0 when neither is known.
     */
    private int readRotation(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
        } catch (Exception ignored) {
            // no orientation column for this Uri; EXIF is tried next
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream in = openStream(resolver, uri);
                try {
                    return CompressImageUtils.rotationDegrees(new ExifInterface(in));
                } finally {
                    in.close();
                }
            }
            String path = FileUtils.getRealPathFromURI(this, uri);
            return TextUtils.isEmpty(path) ? 0 : CompressImageUtils.rotationDegrees(new ExifInterface(path));
        } catch (Exception e) {
            return 0;
        }
    }
}
