/*
 * Maps picture Uris to file paths in two steps. The Context overload handles document Uris by
 * provider first, then plain content Uris by querying the DATA column. Anything else falls back to
 * the single-argument overload, which reads file paths straight from the Uri. Every helper returns
 * null when no path can be found.
 */
package lib.live.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked or captured picture into a file path.
 */
public class UriUtils {

    /** The path of a file:// Uri (or one without a scheme); null for any other Uri. */
    public static String getRealPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a bare path, e.g. "/sdcard/a.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * The path behind a file://, content:// or document Uri (gallery, media store, external
     * storage); null when the provider does not tell it.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Checked before the content scheme because document Uris are content Uris too.
        // DocumentsContract exists only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return getRealPath(uri);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // A document id such as "primary:DCIM/a.jpg" maps to the external storage folder plus
            // "/DCIM/a.jpg". Ids for other volumes fall through to the query at the end.
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // An id such as "image:42" picks the collection by its type prefix and queries row 42.
            // An unknown type uses the images collection.
            String[] split = docId.split(":");
            Uri contentUri;
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            return queryData(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                    new String[]{split.length > 1 ? split[1] : docId});
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // The download id must be a number. A non-numeric id returns null instead of running a
            // query.
            try {
                Uri contentUri = android.content.ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryData(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // Any other document provider, and a non-primary external volume, is queried directly with
        // the original Uri.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and only the first row is read. A missing column
            // or a provider error ends in null, and the cursor is closed either way.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
