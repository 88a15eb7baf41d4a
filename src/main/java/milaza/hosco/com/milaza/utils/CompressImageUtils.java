package milaza.hosco.com.milaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shrinks a photo before upload: scales it so its longer side is at most MAX_SIDE pixels, turns it
 * upright according to its EXIF orientation and writes it as a JPEG into the app's cache folder.
 * The work runs on a background thread; the listener is called on the main thread.
 */
public class CompressImageUtils {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static final String CACHE_FOLDER = "compressed";

    private static CompressImageUtils instance;

    public interface ListennerCompress {
        void onSuccess(File file);

        void onError(String error);
    }

    private CompressImageUtils() {
    }

    public static synchronized CompressImageUtils getInstance() {
        if (instance == null) {
            instance = new CompressImageUtils();
        }
        return instance;
    }

    /**
     * Compresses the file into cache/compressed/&lt;name&gt;.jpg and hands that file to
     * onSuccess, or the error text to onError when the file cannot be read or written.
     */
    @SuppressWarnings("CheckResult")
    public void CompressImage(Context context, File file, ListennerCompress listener) {
        final File folder = new File(context.getApplicationContext().getCacheDir(), CACHE_FOLDER);
        Single.fromCallable(() -> compress(file, folder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess,
                        throwable -> listener.onError(String.valueOf(throwable.getMessage())));
    }

    private static File compress(File source, File folder) throws IOException {
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder.getAbsolutePath());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot read image " + source.getAbsolutePath());
        }

        // Decode at the largest power-of-two reduction that still keeps the longer side at or
        // above MAX_SIDE, then scale down exactly.
        int longerSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longerSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source.getAbsolutePath());
        }

        int sampledLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = sampledLonger > MAX_SIDE ? (float) MAX_SIDE / sampledLonger : 1f;
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(folder, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        return writeJpeg(bitmap, scale, readRotation(source), JPEG_QUALITY, target);
    }

    /**
     * Scales the bitmap by scale (1 keeps its size) and turns it by rotation degrees, then writes
     * it to target as a JPEG of the given quality. The bitmap and any transformed copy are
     * recycled.
     */
    public static File writeJpeg(Bitmap bitmap, float scale, int rotation, int quality, File target)
            throws IOException {
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        FileOutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write image " + target.getAbsolutePath());
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Degrees to turn the picture so it shows upright; 0 when the file has no EXIF orientation.
     */
    private static int readRotation(File file) {
        try {
            return rotationDegrees(new ExifInterface(file.getAbsolutePath()));
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Degrees to turn a picture so it shows upright, from its EXIF orientation; 0 when it has none.
     */
    public static int rotationDegrees(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
