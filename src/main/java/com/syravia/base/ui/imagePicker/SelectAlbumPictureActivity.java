package com.syravia.base.ui.imagePicker;

import android.content.Intent;
import android.provider.MediaStore;

import com.syravia.base.utils.imagePicker.ImagePickerActivity;

import java.io.File;

import app.ui.picker.PhotoPicker;
import app.util.FileProviderUtils;
import u2c6.u2ca.u2bb.u2c9.imagepicker.UriPathUtils;

/**
 * Takes a photo with the camera, picks one from the gallery, or offers both, as PhotoPicker's
 * select-type extra says, and hands the result to PhotoPicker's callback.
 */
public class SelectAlbumPictureActivity extends ImagePickerActivity {

    public File photoFile;

    @Override
    public Intent createPickIntent() {
        int type = getIntent().getIntExtra(PhotoPicker.EXTRA_SELECT_TYPE_PARAMS, PhotoPicker.TYPE_ALL);
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (type == PhotoPicker.TYPE_GALLERY) return gallery;
        photoFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, photoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (type == PhotoPicker.TYPE_CAMERA) return camera;
        return Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    }

    @Override
    public void onPicked(Intent data) {
        PhotoPicker.PickCallback callback = PhotoPicker.getInstance().getCallback();
        if (callback == null) return;
        // The camera answers without a picked Uri; its photo is in photoFile.
        if (data != null && data.getData() != null) {
            callback.onImageSelected(data.getData(), UriPathUtils.getPath(this, data));
        } else if (photoFile != null) {
            callback.onImageCaptured(photoFile.getPath());
        }
    }
}
