/*
 * Resolves an image Uri to a file path in three ways. A file Uri gives its own path. An
 * external-storage document or a "raw:" download builds the path from the document id. Every other
 * content Uri is looked up in a content provider's DATA column. getPath picks the Uri and
 * selection to query, and queryDataColumn runs that one query.
 */
package milaza.hosco.com.milaza.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * Turns a Uri of an image (file, media store, or a storage/downloads/media document from the
 * system picker) into a file path.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * The file path behind the Uri, or null when the provider gives none.
     *
     * @throws URISyntaxException when the Uri has neither a file nor a content scheme
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        // A null Uri raises the same checked exception as an unsupported scheme, so callers handle
        // a single failure type.
        if (uri == null) {
            throw new URISyntaxException("null", "Uri is null");
        }
        String scheme = uri.getScheme();
        // A file Uri needs no lookup because its path is already the file path.
        if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            throw new URISyntaxException(uri.toString(), "Unsupported Uri scheme");
        }

        // These defaults query the given Uri itself with no selection; they stay in place for
        // content Uris that are not document Uris.
        String selection = null;
        String[] selectionArgs = null;
        Uri queryUri = uri;
        // Document Uris only exist from KitKat on, so on older versions every content Uri goes
        // straight to the query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/photo.jpg" -> <external storage>/DCIM/photo.jpg
                String[] split = documentId.split(":");
                // A document id without a colon gives a one-element split, so only the volume or
                // storage root is returned, followed by "/".
                if (!"primary".equalsIgnoreCase(split[0])) {
                    // "1234-ABCD:DCIM/photo.jpg" -> /storage/1234-ABCD/DCIM/photo.jpg
                    return "/storage/" + split[0] + "/" + (split.length > 1 ? split[1] : "");
                }
                return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id holds the file path after the prefix, for example
                // "raw:/storage/emulated/0/Download/a.jpg" gives
                // "/storage/emulated/0/Download/a.jpg".
                if (documentId.startsWith("raw:")) {
                    return documentId.substring("raw:".length());
                }
                try {
                    queryUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" -> row 42 of the matching media table
                String[] split = documentId.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Limits the chosen media table to the row whose _id is the part after the colon;
                // if that part is missing, an empty string is passed.
                selection = "_id=?";
                selectionArgs = new String[]{split.length > 1 ? split[1] : ""};
            }
        }
        return queryDataColumn(context, queryUri, selection, selectionArgs);
    }

    /**
     * Only the DATA column of the first row is read. The result is null when there is no cursor,
     * no row, no such column or an empty value, or when the provider throws
     * IllegalArgumentException or SecurityException.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0) {
                    String path = cursor.getString(column);
                    return TextUtils.isEmpty(path) ? null : path;
                }
            }
            return null;
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
