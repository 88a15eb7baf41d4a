package milaza.hosco.com.milaza.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import milaza.hosco.com.milaza.app.NextFarmApplication;

/**
 * Files for camera photos and paths of picked images.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates an empty, uniquely named JPEG file for the camera to write into, in the app's
     * external Pictures folder (the internal cache folder when external storage is not mounted).
     */
    public static File createImageFile() throws IOException {
        Context context = NextFarmApplication.getAppContext();
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = context.getCacheDir();
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Cannot create folder " + storageDir.getAbsolutePath());
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * File path of a picked image: the media store's DATA column for a content Uri, the path
     * itself for a file Uri. Null for a null Uri or a content Uri without a path.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                return cursor.getString(column);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
