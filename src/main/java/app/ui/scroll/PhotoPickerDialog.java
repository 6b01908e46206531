/*
 * Shows a dialog that lets the user pick an image from the gallery or take one with the camera.
 * Each choice first asks PermissionHelper for runtime permissions, then checks that external
 * storage is mounted. It then starts an activity for result through the fragment if one is given,
 * otherwise through the activity, so the result arrives there with the given request code. The
 * camera path creates the target file first and hands its Uri to the camera, so the photo ends up
 * at folderPath/fileName. Both launch methods are static and can be called without the dialog.
 */
package app.ui.scroll;

import android.Manifest;
import android.app.Activity;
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

import app.util.AppUtils;
import app.util.FileProviderUtils;
import app.util.StorageUtils;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionHelper;

public class PhotoPickerDialog extends BaseActivityDialog {

	public int galleryRequestCode;
	public int cameraRequestCode;
	public String fileName;
	public String folderPath;
	/**
	 * May be null. In that case the activity starts the picker and receives the result.
	 */
	public Fragment fragment;

	public PhotoPickerDialog(Activity activity, Fragment fragment, int galleryRequestCode, int cameraRequestCode,
							 String folderPath, String fileName) {
		super(activity);
		this.fragment = fragment;
		this.galleryRequestCode = galleryRequestCode;
		this.cameraRequestCode = cameraRequestCode;
		this.folderPath = folderPath;
		this.fileName = fileName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a window the dialog closes before any layout is set.
		if (getWindow() == null) {
			dismiss();
			return;
		}
		setContentView(R.layout.mine_dialog_choose_pic);
		setCanceledOnTouchOutside(true);
		TextView photoLibraryText = findViewById(R.id.photo_library_text);
		photoLibraryText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_photo_black), null, null, null);
		photoLibraryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes right after the request. The picker is opened from the
				// permission callback, which uses only the activity and fragment passed in.
				openGallery(activity, fragment, galleryRequestCode);
				dismiss();
			}
		});
		TextView cameraText = findViewById(R.id.camera_text);
		cameraText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_camera_black), null, null, null);
		cameraText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera(activity, fragment, cameraRequestCode, folderPath, fileName);
				dismiss();
			}
		});
	}

	public static void openGallery(final Activity activity, final Fragment fragment, final int requestCode) {
		// The gallery path asks only for storage write permission.
		PermissionHelper.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new PermissionCallback() {
					@Override
					public void onGranted() {
						if (!StorageUtils.isExternalStorageMounted()) {
							AppUtils.showToast(R.string.photo_error_no_sdcard);
							return;
						}
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						try {
							if (fragment != null) {
								fragment.startActivityForResult(intent, requestCode);
							} else {
								activity.startActivityForResult(intent, requestCode);
							}
						} catch (Exception e) {
							AppUtils.showToast(R.string.photo_error_no_gallery);
						}
					}

					@Override
					public void onDenied(String permission) {

					}
				});
	}

	public static void openCamera(final Activity activity, final Fragment fragment, final int requestCode, final String folderPath, final String fileName) {
		PermissionHelper.getInstance().request(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new PermissionCallback() {
					@Override
					public void onGranted() {
						if (!StorageUtils.isExternalStorageMounted()) {
							AppUtils.showToast(R.string.photo_error_no_sdcard);
							return;
						}
						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File folder = new File(folderPath);
						// The folder is created together with any missing parent folders.
						if (!folder.exists()) {
							folder.mkdirs();
						}
						File file = new File(folder, fileName);

						// The empty file is created ahead of time. If that fails, the error is
						// only printed and the camera is still started.
						if (!file.exists()) {
							try {
								file.createNewFile();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						Uri fileUri = FileProviderUtils.getUriForFile(activity, file);
						// EXTRA_OUTPUT tells the camera app to write the full image to this Uri
						// instead of returning it in the result.
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
						try {
							if (fragment != null) {
								fragment.startActivityForResult(cameraIntent, requestCode);
							} else {
								activity.startActivityForResult(cameraIntent, requestCode);
							}
						} catch (Exception e) {
							AppUtils.showToast(R.string.photo_error_no_camera);
						}
					}

					@Override
					public void onDenied(String permission) {

					}
				});
	}

}
