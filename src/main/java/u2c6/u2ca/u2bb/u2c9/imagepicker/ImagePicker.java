/*
 * Single shared picker that stores one caller's listener or callback and starts a picker activity;
 * getListener and getCallback return whatever was stored last, and reset clears both. It also
 * deletes a file or a directory tree, either directly or as a task on ThreadManager's pool.
 */
package u2c6.u2ca.u2bb.u2c9.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syravia.base.utils.imagePicker.ImagePickerActivity;
import com.syravia.base.utils.imagePicker.MutilImagePickerActivity;

import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {

    public interface SelectionListener {
        void onPathSelected(String path);

        void onUriSelected(Uri uri, String path);
    }

    public interface ResultCallback {
        void onSingleResult(String path);

        void onMultipleResults(ArrayList<String> paths);
    }

    public static ImagePicker instance;

    public static ImagePicker getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ImagePicker();
        }

        return instance;
    }

    public SelectionListener listener;
    public ResultCallback callback;

    public void pickImage(SelectionListener listener, Context context) {
        // Starting a new pick replaces any earlier listener, so only the latest caller is held.
        this.listener = listener;
        Intent intent = new Intent(context, ImagePickerActivity.class);
        context.startActivity(intent);
    }

    public void pickAlbum(SelectionListener listener, Context context) {
        this.listener = listener;
        Intent intent = new Intent(context, ImagePickerActivity.class);
        // This extra is the only difference from pickImage.
        intent.putExtra("selectType", "album");
        context.startActivity(intent);
    }

    public void reset() {
        this.listener = null;
        this.callback = null;
    }

    public void pickMultiple(Context context, int maxCount, ResultCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(context, MutilImagePickerActivity.class);
        // The selection limit travels to the activity as the int extra "maxCount".
        intent.putExtra("maxCount", maxCount);
        context.startActivity(intent);
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public static void deleteAsync(final String path) {
        // The task runs on the shared pool's rejection policy: when the pool and queue are full it
        // is silently dropped, or submit throws RejectedExecutionException when logging is
        // enabled.
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                deleteRecursively(path);
            }
        });
    }

    public SelectionListener getListener() {
        return listener;
    }

    public static void deleteRecursively(String path) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                return;
            }
            // A plain file is deleted, and nothing further is done.
            if (dir.isFile()) {
                dir.delete();
                return;
            }
            // Children are removed first because a directory must be empty before it can be
            // deleted; listFiles returns null on an I/O error, and then only the directory itself
            // is attempted.
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    if (file.isDirectory()) {
                        deleteRecursively(file.getAbsolutePath());
                    }

                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
