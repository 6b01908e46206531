/*
 * Turns the system picker's result into file paths for ImagePicker's shared callback. A multi-pick
 * arrives as ClipData and a single pick as the intent's own data. Both are normalised into a list
 * of intents, and UriPathUtils resolves them one by one before the capped list is delivered.
 */
package com.syravia.base.utils.imagePicker;

import android.content.ClipData;
import android.content.Intent;

import java.util.ArrayList;

import u2c6.u2ca.u2bb.u2c9.imagepicker.ImagePicker;
import u2c6.u2ca.u2bb.u2c9.imagepicker.UriPathUtils;

/**
 * Picks several images with the system picker and gives at most "maxCount" of their paths to
 * ImagePicker's callback.
 */
public class MutilImagePickerActivity extends ImagePickerActivity {

    @Override
    public Intent createPickIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    }

    @Override
    public void onPicked(Intent data) {
        ImagePicker.ResultCallback callback = ImagePicker.getInstance().getCallback();
        // With no registered callback, or a cancelled pick (null data), nothing is delivered, not
        // even an empty list.
        if (callback == null || data == null) return;
        ArrayList<Intent> picks = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip == null) {
            picks.add(data);
        } else {
            for (int i = 0; i < clip.getItemCount(); i++) {
                // Each clip Uri is wrapped in its own Intent so that the same getPath(Context,
                // Intent) call handles both result shapes.
                picks.add(new Intent().setData(clip.getItemAt(i).getUri()));
            }
        }
        int max = getIntent().getIntExtra("maxCount", Integer.MAX_VALUE);
        ArrayList<String> paths = new ArrayList<>();
        for (Intent pick : picks) {
            String path = UriPathUtils.getPath(this, pick);
            // Unresolvable picks are skipped and do not use up the cap. With maxCount 2 and picks
            // A, null, B, C, the result is A and B.
            if (path != null && paths.size() < max) paths.add(path);
        }
        callback.onMultipleResults(paths);
    }
}
