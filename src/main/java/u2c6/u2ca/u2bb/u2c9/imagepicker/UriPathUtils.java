package u2c6.u2ca.u2bb.u2c9.imagepicker;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class UriPathUtils {

    public static String getPath(Context activity, Intent intent) {
        // On API 19 and above a picked Uri may be a documents-provider Uri, which the legacy path
        // cannot resolve, so the choice is made on the running SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathKitKat(activity, intent);
        } else {
            return getPathLegacy(activity, intent);
        }
    }

    /**
     * Treats the Intent's data Uri as directly queryable for its data column; returns null when
     * the Intent carries no Uri.
     */
    public static String getPathLegacy(Context activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        return getDataColumn(activity, uri, null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathKitKat(Context activity, Intent intent) {

        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        String filePath = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {

                // A media document id has the form "type:number", and the part after the colon is
                // the MediaStore row id; an id without a colon throws here.
                String id = wholeID.split(":")[1];

                String sel = MediaStore.Images.Media._ID + "=?";
                // The id is passed as a selection argument bound to the "=?" placeholder rather
                // than concatenated into the selection.
                filePath = getDataColumn(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sel, new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = Uri
                        .parse("content://downloads/public_downloads");
                // A numeric document id is a public download's row; any other id, such as
                // "msf:12", is looked up through the document Uri itself.
                try {
                    Uri mUri = ContentUris.withAppendedId(contentUri, Long.valueOf(wholeID));
                    filePath = getDataColumn(activity, mUri, null);
                } catch (NumberFormatException e) {
                    filePath = getDataColumn(activity, uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {

            filePath = getDataColumn(activity, uri, null);

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        // Stays null for document Uris from any other authority and for schemes other than content
        // and file.
        return filePath;
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection) {
        return getDataColumn(context, uri, selection, null);
    }

    /**
     * Returns the data column of the first row only, or null when the query yields no cursor, no
     * rows, or throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        String returnPath = null;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                // Throws when the provider has no data column; the catch below then closes the
                // cursor and null is returned.
                returnPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }

        return returnPath;
    }

}
