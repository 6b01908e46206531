/*
 * Shows a cancellable dialog that offers one APK by URL. If a file named after the MD5 hash of the
 * URL is already in the downloads directory, the right button installs it. Otherwise the button
 * starts ApkDownloadService in the background, first asking for storage write permission when the
 * context resolves to an Activity. The constructor only stores the URL, name and message; views
 * are found in onCreate and wired in setupViews. Both buttons dismiss the dialog on every press.
 */
package app.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syravia.common.update.ApkDownloadService;
import com.syravia.common.update.R;

import java.io.File;

import androidx.annotation.NonNull;

import app.ui.scroll.BaseDialog;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionHelper;

public class ApkDownloadDialog extends BaseDialog {

    /**
     * Used as the dialog title and passed on to ApkDownloadService; an empty value only changes
     * the title, since the service still gets it as is.
     */
    public String appName;
    public String apkUrl;
    public String message;

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    public TextView messageView;

    public ApkDownloadDialog(@NonNull Context context, String apkUrl, String appName, String message) {
        super(context, R.style.UpdateDialog);
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.message = message;
    }

    public static String getAppName(ApkDownloadDialog dialog) {
        return dialog.appName;
    }

    public static String getApkUrl(ApkDownloadDialog dialog) {
        return dialog.apkUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_app_download_dialog);

        titleView = findViewById(R.id.title);

        messageView = findViewById(R.id.message);

        leftButton = findViewById(R.id.left_button);

        rightButton = findViewById(R.id.right_button);

        setupViews();
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {
        // Falls back to a string resource when appName is null or empty.
        String title = TextUtils.isEmpty(appName) ? getContext().getString(R.string.update_app_download_default_title) : appName;
        titleView.setText(title);

        // A null or empty message is replaced by an empty string, and the field is overwritten
        // with it too, so later reads of message never see null.
        String msg = TextUtils.isEmpty(message) ? message = "" : message;
        messageView.setText(msg);

        // The file name depends only on the URL, so the same URL always maps to the same path and
        // a finished earlier download is found again on the next showing.
        final String apkPath = AppUtils.getStorageDirDownloadsFirst() + File.separator + AppUtils.md5(apkUrl) + ".apk";

        leftButton.setVisibility(View.VISIBLE);

        // The label is chosen once at setup. The click handler checks the file again, so the
        // action matches the disk even if the file appeared or vanished in between.
        if (FileUtils.isFile(apkPath)) {
            rightButton.setText(getContext().getString(R.string.update_install_apk));
        } else {
            rightButton.setText(getContext().getString(R.string.update_download_behind));
        }

        setCancelable(true);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileUtils.isFile(apkPath)) {
                    AppUtils.installWithPermission(getContext(), apkPath);
                } else {
                    // Without an Activity the permission helper cannot be used, so the download
                    // starts directly with no permission prompt.
                    Activity activity = AppUtils.getActivity(getContext());
                    if (activity == null) {

                        AppUtils.showToast(getContext().getString(R.string.update_start_download_app));
                        ApkDownloadService.start(getContext(), getAppName(ApkDownloadDialog.this), getApkUrl(ApkDownloadDialog.this), R.drawable.update_ic_download_app);
                    } else {
                        PermissionHelper.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                            @Override
                            public void onGranted() {

                                AppUtils.showToast(getContext().getString(R.string.update_start_download_app));
                                ApkDownloadService.start(getContext(), getAppName(ApkDownloadDialog.this), getApkUrl(ApkDownloadDialog.this), R.drawable.update_ic_download_app);
                            }

                            @Override
                            public void onDenied(String event) {
                                AppUtils.showToast("请先授权");
                            }
                        });
                    }
                }
                // Runs straight after the permission request returns, without waiting for its
                // callback, so onGranted may fire after the dialog is already dismissed.
                dismiss();
            }
        });
    }
}
