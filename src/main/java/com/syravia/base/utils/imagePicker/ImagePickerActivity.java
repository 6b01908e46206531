/*
 * Starts the pick intent once in onCreate, waits for the result, passes a successful one to
 * onPicked and always finishes. Subclasses change the flow by overriding createPickIntent and
 * onPicked; the base onPicked reports to ImagePicker's listener.
 */
package com.syravia.base.utils.imagePicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import app.util.AppUtils;
import u2c6.u2ca.u2bb.u2c9.imagepicker.ImagePicker;
import u2c6.u2ca.u2bb.u2c9.imagepicker.UriPathUtils;

/**
 * Hands the pick to the system's image picker (the album when the "selectType" extra is "album")
 * and gives the result to ImagePicker's listener, then finishes.
 */
public class ImagePickerActivity extends Activity {

    public static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity already has its request out, so starting it again would open a
        // second picker.
        if (savedInstanceState != null) return;
        try {
            startActivityForResult(createPickIntent(), REQUEST_PICK);
        } catch (Exception e) {
            AppUtils.showToast("没有可以选择图片的应用");
            finish();
        }
    }

    public Intent createPickIntent() {
        if ("album".equals(getIntent().getStringExtra("selectType"))) {
            return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Otherwise any app that serves image content is offered.
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels and other result codes skip onPicked, and the screen finishes either way.
        if (resultCode == RESULT_OK) onPicked(data);
        finish();
    }

    public void onPicked(Intent data) {
        ImagePicker.SelectionListener listener = ImagePicker.getInstance().getListener();
        // A result without a Uri is ignored, and so is a missing listener.
        if (listener != null && data != null && data.getData() != null) {
            listener.onUriSelected(data.getData(), UriPathUtils.getPath(this, data));
        }
    }
}
