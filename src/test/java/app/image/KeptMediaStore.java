package app.image;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, which Robolectric lacks: an inserted entry is the file RELATIVE_PATH/DISPLAY_NAME
 * (with the MIME type's extension) under external storage, and its bytes are written there.
 */
public class KeptMediaStore extends ContentProvider {
    /**
     * An entry's id is its position here plus one. Deleting sets the slot to null, so later ids
     * stay valid.
     */
    final List<File> files = new ArrayList<>();
    /** The store that install() put in place. */
    public static KeptMediaStore installed;

    /** Mounts external storage with its Pictures folder in it, as on a device, and puts this store behind it. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The public folders are placed under the external storage root, so Pictures ends up
        // inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // Registering under MediaStore.AUTHORITY sends the app's media-store inserts and opens to
        // this class.
        installed = Robolectric.setupContentProvider(KeptMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        // A name with no extension takes one from the MIME subtype: "image/png" adds ".png".
        if (!name.contains(".")) {
            name += "." + mime.substring(mime.indexOf('/') + 1);
        }
        files.add(new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + name));
        // Ids start at 1: the first insert returns id 1.
        return ContentUris.withAppendedId(uri, files.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get((int) ContentUris.parseId(uri) - 1);
        // insert only records the path, so the folders are created here when the file is first
        // opened.
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        files.set((int) ContentUris.parseId(uri) - 1, null);
        return 1;
    }

    /** How many entries the store holds. */
    public int entries() {
        // Deleted entries stay in the list as nulls, so they are left out of the count.
        return (int) files.stream().filter(file -> file != null).count();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
