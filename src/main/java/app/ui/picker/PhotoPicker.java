/*
 * Starts SelectAlbumPictureActivity in one of three select modes and keeps the PickCallback on one
 * shared instance. Each pick method stores the callback first, then launches the activity with
 * EXTRA_SELECT_TYPE_PARAMS set to TYPE_GALLERY, TYPE_CAMERA or TYPE_ALL. getCallback returns the
 * callback and clearCallback drops it.
 */
package app.ui.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syravia.base.ui.imagePicker.SelectAlbumPictureActivity;

/**
 * Opens {@link SelectAlbumPictureActivity} in a given select mode and keeps the
 * callback that receives the picked image.
 */
public class PhotoPicker {

    //intent extra key for the select mode
    public static final String EXTRA_SELECT_TYPE_PARAMS = "SELECT_TYPE_PARAMS";
    //all type
    public static final int TYPE_ALL = 0;
    //gallery type
    public static final int TYPE_GALLERY = 1;
    //camera type
    public static final int TYPE_CAMERA = 2;

    public static PhotoPicker instance = null;

    /**
     * Created lazily on the first call; the same instance then holds the callback for all picks.
     */
    public static PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void pickFromGallery(PickCallback pickCallback, Context context) {
        this.pickCallback = pickCallback;
        Intent startIntent = new Intent(context, SelectAlbumPictureActivity.class);
        startIntent.putExtra(EXTRA_SELECT_TYPE_PARAMS, TYPE_GALLERY);
        context.startActivity(startIntent);
    }

    public void pickFromCamera(PickCallback pickCallback, Context context) {
        this.pickCallback = pickCallback;
        Intent startIntent = new Intent(context, SelectAlbumPictureActivity.class);
        startIntent.putExtra(EXTRA_SELECT_TYPE_PARAMS, TYPE_CAMERA);
        context.startActivity(startIntent);
    }

    /**
     * Takes the context first and the callback second, the reverse of the other two pick methods.
     */
    public void pickAny(Context context, PickCallback callback) {
        this.pickCallback = callback;
        Intent startIntent = new Intent(context, SelectAlbumPictureActivity.class);
        startIntent.putExtra(EXTRA_SELECT_TYPE_PARAMS, TYPE_ALL);
        context.startActivity(startIntent);
    }

    public interface PickCallback {
        void onImageSelected(Uri uri, String path);

        void onImageCaptured(String path);
    }

    /**
     * Only one callback is held, so a new pick replaces the callback of any earlier pick that has
     * not been cleared.
     */
    public PickCallback pickCallback;

    public void clearCallback() {
        this.pickCallback = null;
    }

    public PickCallback getCallback() {
        return pickCallback;
    }

}
