/*
 * Presents an update prompt built from an AppUpdate and runs one of two flows depending on
 * update.forceUpgrade. In forced mode the dialog cannot be cancelled and shows a progress bar. Its
 * update button downloads the APK inside the dialog through DownloadManager, updates the progress
 * text and installs the file on completion. In optional mode the update button hands the download
 * to ApkDownloadService and closes the dialog. Both flows ask for storage write permission first.
 * The constructor only stores its inputs; onCreate sizes the window, finds the views and then
 * calls bindUpdate.
 */
package app.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syravia.common.update.ApkDownloadService;
import com.syravia.common.update.R;
import com.syravia.common.update.api.bean.AppUpdate;

import java.io.File;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.download.queue.DownloadCallback;
import app.download.queue.DownloadManager;
import app.download.queue.DownloadTask;
import app.ui.scroll.BaseDialog;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.IntentUtils;
import app.util.StringUtils;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionHelper;

import app.permission.request.PermissionManager;
import rx.functions.Action1;

public class UpdateCheckDialog extends BaseDialog {

    public TextView notUpdateButton;
    public TextView updateButton;
    public TextView otherChannelButton;
    public TextView progressTextView;
    public TextView messageView;
    public TextView versionView;
    public ImageView closeImageView;
    public LinearLayout updateLayout;
    public ProgressBar progressBar;
    public View dividerView;
    public AppUpdate appUpdate;
    /**
     * Passed unchanged to ApkDownloadService.start in optional mode.
     */
    public @DrawableRes
    int iconRes;
    /**
     * Set while an in-dialog download runs, so repeated presses of the update button do not start
     * a second download.
     */
    public boolean downloading;
    /**
     * Set only after a successful download. Once set, further update presses install this file
     * instead of downloading again; it lives only as long as this dialog instance.
     */
    public String downloadedApkPath;

    public UpdateCheckDialog(@NonNull Context context, AppUpdate appUpdate, @DrawableRes int iconRes) {
        super(context, R.style.UpdateDialog);
        this.appUpdate = appUpdate;
        this.iconRes = iconRes;
        // Only touches outside the dialog are blocked here; whether back can cancel it is decided
        // per mode in bindUpdate.
        setCanceledOnTouchOutside(false);
    }

    public static TextView getNotUpdateButton(UpdateCheckDialog dialog) {
        return dialog.notUpdateButton;
    }

    public static TextView getProgressTextView(UpdateCheckDialog dialog) {
        return dialog.progressTextView;
    }

    public static TextView getUpdateButton(UpdateCheckDialog dialog) {
        return dialog.updateButton;
    }

    public static ProgressBar getProgressBar(UpdateCheckDialog dialog) {
        return dialog.progressBar;
    }

    @Override
    public void dismiss() {
        // Any Throwable from the framework dismiss is printed and swallowed, so a failed dismiss
        // never reaches the click handlers that call it.
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_check_update_dialog);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // A transparent window background lets only the layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dialog height: screen height minus 1.5 times a 15% margin
        double screenHeight = AppUtils.getScreenHeight(getContext());
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The 15% part is truncated to an int before it is scaled. For a height of 1999: 299.85
        // becomes 299, times 1.5 is 448.5, and 1999 minus 448.5 gives 1550.5, stored as 1550.
        attributes.height = (int) (screenHeight - ((int) ((screenHeight * 0.15)) * 1.5));
        window.setAttributes(attributes);

        versionView = findViewById(R.id.tv_version_code);
        messageView = findViewById(R.id.tv_message);
        progressBar = findViewById(R.id.progress);
        progressTextView = findViewById(R.id.progress_text);
        notUpdateButton = findViewById(R.id.tv_not_update);
        updateButton = findViewById(R.id.tv_update);
        otherChannelButton = findViewById(R.id.tv_other_channel_update);
        closeImageView = findViewById(R.id.close_img);
        updateLayout = findViewById(R.id.ll_update_layout);
        dividerView = findViewById(R.id.line_view);

        // Lets long release notes scroll inside the text view instead of stretching the dialog.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Must run after every findViewById above, since bindUpdate writes to all these views.
        bindUpdate(this.appUpdate, this.iconRes);
    }

    @Override
    public void show() {
        // Like dismiss, a failure to show is printed and swallowed rather than thrown to the
        // caller.
        try {
            super.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Static entry point that runs the same guarded download as the forced-mode button.
     */
    public static void downloadUpdate(UpdateCheckDialog dialog, AppUpdate update) {
        dialog.startDownload(update);
    }

    @SuppressLint("SetTextI18n")
    private void bindUpdate(final AppUpdate update, @DrawableRes int iconRes) {
        // With no update or no APK URL the method returns before any listener is set, so every
        // button, including close, does nothing.
        if (update == null || TextUtils.isEmpty(update.apkUrl)) {
            return;
        }
        String title = TextUtils.isEmpty(update.title) ? getContext().getString(R.string.update_upgrade_title_default) : update.title;
        String content = TextUtils.isEmpty(update.content) ? getContext().getString(R.string.update_upgrade_content_default) : update.content;
        // Content passes through StringUtils.formatContent after the default is applied, so the
        // default text is formatted too.
        content = StringUtils.formatContent(content);

        versionView.setText(title);
        messageView.setText(content);

        // Forced mode hides the close icon and the other-channel button and turns off cancel. The
        // only ways out are finishing the install or the relabelled not-update button, which then
        // opens the download page.
        if (update.forceUpgrade) {
            notUpdateButton.setVisibility(View.VISIBLE);
            otherChannelButton.setVisibility(View.GONE);
            notUpdateButton.setText("其他方式安装");
            dividerView.setVisibility(View.GONE);
            closeImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressTextView.setVisibility(View.VISIBLE);
            progressTextView.setText("文件大小：" + FileUtils.formatFileSize(update.size));
            updateButton.setText(getContext().getString(R.string.update_upgrade));
            setCancelable(false);
        } else {
            notUpdateButton.setText("暂不更新");
            notUpdateButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressTextView.setVisibility(View.GONE);
            closeImageView.setVisibility(View.VISIBLE);
            updateButton.setText(getContext().getString(R.string.update_upgrade));
            // The size text is written even though the progress views are hidden in this mode.
            progressTextView.setText("文件大小：" + FileUtils.formatFileSize(update.size));
            setCancelable(true);
        }

        otherChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers the page download URL and falls back to the raw APK URL when that is
                // empty.
                Intent intent = new Intent(Intent.ACTION_VIEW, StringUtils.isNotEmpty(update.pageDownloadUrl) ? Uri.parse(update.pageDownloadUrl) : Uri.parse(update.apkUrl));
                IntentUtils.startActivityOrWarn(getContext(), intent);
            }
        });

        notUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the label text. Only the optional-mode label set above
                // matches, so the button dismisses in optional mode and opens the download page in
                // forced mode. Changing either label string changes this behaviour.
                if ("暂不更新".equals(notUpdateButton.getText().toString())) {
                    dismiss();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, StringUtils.isNotEmpty(update.pageDownloadUrl) ? Uri.parse(update.pageDownloadUrl) : Uri.parse(update.apkUrl));
                    IntentUtils.startActivityOrWarn(getContext(), intent);
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is asked here first. Once granted, both branches ask again
                // through PermissionHelper when the context resolves to an Activity.
                PermissionManager.with(v.getContext()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if (update.forceUpgrade) {
                                Activity activity = AppUtils.getActivity(getContext());
                                if (activity == null) {
                                    // With no Activity the download starts without the second
                                    // permission request.
                                    startDownload(update);
                                } else {
                                    PermissionHelper.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            startDownload(update);
                                        }

                                        @Override
                                        public void onDenied(String event) {
                                            AppUtils.showToast("请先授权");
                                        }
                                    });
                                }
                            } else {
                                Activity activity = AppUtils.getActivity(getContext());
                                if (activity == null) {
                                    AppUtils.showToast(getContext().getString(R.string.update_start_download_app));
                                    // The app name is passed as null, so the service gets only the
                                    // URL and the icon.
                                    ApkDownloadService.start(getContext(), null, update.apkUrl, iconRes);
                                } else {
                                    PermissionHelper.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            AppUtils.showToast(getContext().getString(R.string.update_start_download_app));
                                            ApkDownloadService.start(getContext(), null, update.apkUrl, iconRes);
                                        }

                                        @Override
                                        public void onDenied(String event) {
                                            AppUtils.showToast("请先授权");
                                        }
                                    });
                                }
                                // Dismisses right after the request is made, before its callback
                                // arrives; in forced mode the dialog stays open to show progress.
                                dismiss();
                            }
                        } else {
                            // Nothing else happens on denial; the dialog stays open for another
                            // try.
                            AppUtils.showToast("未获取到存储权限，无法进行该操作");
                        }
                    }
                });
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void startDownload(AppUpdate update) {
        // A null update or a download already running makes the call a no-op.
        if (update == null || downloading) {
            return;
        }
        // A completed download is installed directly rather than fetched again.
        if (downloadedApkPath != null) {
            AppUtils.installWithPermission(getContext(), downloadedApkPath);
            return;
        }
        downloading = true;
        // The file name uses the current time, so each new download goes to a fresh file and old
        // files are never reused, unlike the URL-hashed name in ApkDownloadDialog.
        final String apkPath = AppUtils.getStorageDirDownloadsFirst() + File.separator + System.currentTimeMillis() + ".apk";

        // Resets the bar and shows 0B against the expected size while the task is queued.
        progressBar.setProgress(0);
        progressTextView.setText("等待下载：0B/" + FileUtils.formatFileSize(update.size));

        // A new DownloadManager is created on each call; the downloading flag is what stops
        // overlapping calls.
        DownloadManager downloadManager = new DownloadManager();
        DownloadTask task = new DownloadTask.Builder().setPath(apkPath).setUrl(update.apkUrl).setContext(getContext()).build();
        downloadManager.submitWithCallback(task, new DownloadCallback() {
            @Override
            public void onProgress(DownloadTask task, float progress, long total) {
                // The progress value is treated as a fraction of total. For example, 0.25 of 8 MB
                // gives a bar at 25 and text showing 2 MB of 8 MB.
                String progressContent = "正在下载：" + FileUtils.formatFileSize((long) (total * progress)) + "/" + FileUtils.formatFileSize(total);
                getProgressBar(UpdateCheckDialog.this).setProgress((int) (progress * 100));
                getProgressTextView(UpdateCheckDialog.this).setText(progressContent);
            }

            @Override
            public void onComplete(DownloadTask task) {
                downloading = false;
                // Storing the path before installing means a later press reinstalls this file if
                // the first install is left unfinished.
                downloadedApkPath = task.getPath();
                getProgressTextView(UpdateCheckDialog.this).setText(getContext().getString(R.string.update_download_success));
                getUpdateButton(UpdateCheckDialog.this).setText(getContext().getString(R.string.update_install_apk));
                AppUtils.installWithPermission(getContext(), task.getPath());
            }

            @Override
            public void onError(DownloadTask task, String error) {
                // Clearing the flag allows a retry. downloadedApkPath stays null, so the retry
                // downloads again into a new timestamped file.
                downloading = false;
                getProgressTextView(UpdateCheckDialog.this).setText(getContext().getString(R.string.update_download_failed));
            }
        });
    }
}
