/*
 * Declares the operations for showing update dialogs and starting an APK download from a URL under
 * an app name. Each dialog method takes a drawable resource id for its notice icon and reports
 * back through UpdateResultCallback.
 */
package update.ui.service;

import android.content.Context;

import androidx.annotation.DrawableRes;

import app.base.service.ServiceImpl;

import app.common.update.ui.service.callback.UpdateResultCallback;

/**
 * The annotation ties this interface to an implementation class named by its string value.
 */
@ServiceImpl("com.syravia.common.update.UpdateServiceImpl")
public interface UpdateService {
    void showDialog(Context context, @DrawableRes int noticeIcon, UpdateResultCallback callback);

    void showDialogWithTitle(Context context, String channel, @DrawableRes int noticeIcon, UpdateResultCallback callback);

    void startDownload(Context context, String apkUrl, String appName);

    void showNoticeDialog(Context context, String configKey, @DrawableRes int noticeIcon, UpdateResultCallback callback);

    void startDownloadWithMessage(Context context, String apkUrl, String appName, String message);
}
