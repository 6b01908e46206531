/*
 * Shows a two-option dialog for picking a photo source, and offers static helpers that start the
 * system gallery or camera. The dialog only reports the choice through its PhotoChoiceListener and
 * then closes. Both helpers ask PermissionHelper for permissions and do their work only in
 * onGranted. Each checks that external storage is mounted, then delivers the result to the
 * fragment when one is given, otherwise to the activity, under the caller's requestCode.
 */
package app.ui.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syravia.base.ui.R;

import java.io.File;

import app.ui.scroll.BaseActivityDialog;
import app.util.AppUtils;
import app.util.FileProviderUtils;
import app.util.StorageUtils;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionHelper;

/**
 * Dialog that lets the user choose between the photo library and the camera.
 * The choice goes to {@link PhotoChoiceListener}: 0 with cancel set when the dialog
 * is cancelled, 1 for the photo library and 2 for the camera.
 */
public class ChooseImageDialog extends BaseActivityDialog {

    /**
     * May be null; every callback site checks it before use.
     */
    public PhotoChoiceListener listener;

    public ChooseImageDialog(Activity context,PhotoChoiceListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Asks for the storage permission, then opens the system image chooser.
     */
    public static void requestGallery(final Activity context,final Fragment fragment,final int requestCode) {
        PermissionHelper.getInstance().request(
                context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (!StorageUtils.isExternalStorageMounted()) {
                            AppUtils.showToast(R.string.photo_error_no_sdcard);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Starting through the fragment routes the result to the fragment's
                        // onActivityResult. Any exception, such as no app handling the intent,
                        // ends in a toast instead of a crash.
                        try {
                            if(fragment!=null){
                                fragment.startActivityForResult(intent, requestCode);
                            }else {
                                context.startActivityForResult(intent, requestCode);
                            }
                        } catch (Exception e) {
                            AppUtils.showToast(R.string.photo_error_no_gallery);
                        }
                    }

                    // A denial is ignored, so the caller gets no result for that requestCode.
                    @Override
                    public void onDenied(String permission) {}
                });
    }

    /**
     * Asks for camera and storage permissions, prepares photoDir/photoName as the output file and
     * starts the camera app, so the captured photo is written to that file.
     */
    public static void requestCamera(final Activity context,final Fragment fragment,final int requestCode, final String photoDir, final String photoName) {
        PermissionHelper.getInstance().request(context, new String[]{
                "android.permission.CAMERA"
                , "android.permission.WRITE_EXTERNAL_STORAGE"
        }, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (!StorageUtils.isExternalStorageMounted()) {
                    AppUtils.showToast(R.string.photo_error_no_sdcard);
                    return;
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //将拍摄的照片保存路径,便于拍完回显
                File file = new File(photoDir);
                // Creates any missing folders so the file below can be created; an existing file
                // is reused as it is.
                if (!file.exists()) {
                    file.mkdirs();
                }
                File filePic = new File(file, photoName);
                if (!filePic.exists()) {
                    try {
                        filePic.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Uri uri = FileProviderUtils.getUriForFile(context,filePic);//┊注意要创建目录
                // EXTRA_OUTPUT makes the camera app write the full-size image to this URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The launch mirrors requestGallery: the fragment is used first, otherwise the
                // activity, with a toast if no camera app can be started.
                try {
                    if(fragment!=null){
                        fragment.startActivityForResult(intent, requestCode);
                    }else {
                        context.startActivityForResult(intent, requestCode);
                    }
                } catch (Exception e) {
                    AppUtils.showToast(R.string.photo_error_no_camera);
                }
            }

            @Override
            public void onDenied(String permission) {}
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a window the content view cannot be set, so the dialog closes itself before any
        // setup.
        if(getWindow()==null){
            dismiss();
            return;
        }

        setContentView(R.layout.mine_dialog_choose_pic);
        setCanceledOnTouchOutside(true);
        // Cancelling, by back press or by the outside touch enabled above, reports RESULT_CANCELED
        // with cancel set to true. dismiss() from the option clicks does not fire this listener,
        // so each choice is reported once.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(listener!=null){
                    listener.onOptionChosen(Activity.RESULT_CANCELED, true);
                }
            }
        });

        TextView libraryText = findViewById(R.id.photo_library_text);
        libraryText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_photo_black), null, null, null);
        libraryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The listener runs before dismiss(), so it sees the choice while the dialog
                    // is still showing.
                    listener.onOptionChosen(PhotoPicker.TYPE_GALLERY, false);
                }
                dismiss();
            }
        });

        TextView cameraText = findViewById(R.id.camera_text);
        cameraText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_camera_black), null, null, null);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onOptionChosen(PhotoPicker.TYPE_CAMERA, false);
                }
                dismiss();
            }
        });

    }

}
