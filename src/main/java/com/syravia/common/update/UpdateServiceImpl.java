/*
 * Implements UpdateService with three update checks and two ways to start a download. showDialog
 * asks UpdateApi, showNoticeDialog parses a remote config value looked up by key, and
 * showDialogWithTitle sends device and app details to the "checkappupdate" cloud endpoint. Each
 * check shows UpdateCheckDialog and reports true when an update applies, and reports false on a
 * closed update, an up-to-date version, an empty result or an error. startDownload asks for
 * storage permission when an Activity can be found and then starts ApkDownloadService. The
 * callback may be null everywhere.
 */
package com.syravia.common.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobInstallationManager;

import com.syravia.base.servicemanager.ServiceKeep;
import com.syravia.common.update.api.bean.AppUpdate;
import com.syravia.common.update.api.bean.NewAppUpdate;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionHelper;
import app.cloud.callback.CloudCallback;
import app.cloud.callback.SimpleCallback;
import app.settings.RemoteConfigLoader;
import app.update.ApkDownloadDialog;
import app.update.UpdateApi;
import app.update.UpdateCheckDialog;
import update.ui.service.UpdateService;
import app.common.update.ui.service.callback.UpdateResultCallback;
import app.data.json.JsonListParser;

@ServiceKeep
public class UpdateServiceImpl implements UpdateService {
    /**
     * 检查app的更新：使用新版本的app更新接口，即{@link NewAppUpdate}
     */
    @Override
    public void showDialog(final Context context, final int noticeIcon, final UpdateResultCallback callback) {
        UpdateApi.checkForUpdate(new SimpleCallback<NewAppUpdate>() {
            @Override
            public void onSuccess(NewAppUpdate update) {
                // closed == 0 marks the update as active. It is converted to the older AppUpdate
                // form so the same dialog can show it.
                if (update.closed == 0) {
                    AppUpdate newUpdate = update.convertOldAppUpdate();
                    UpdateCheckDialog updateCheckDialog = new UpdateCheckDialog(context, newUpdate, noticeIcon);
                    updateCheckDialog.show();
                    if(callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if(callback != null) {
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    @Override
    public void showNoticeDialog(final Context context, final String key, final int noticeIcon, final UpdateResultCallback callback) {
        // A null context returns at once without invoking the callback.
        if(context == null) {
            return;
        }
        RemoteConfigLoader.fetchConfig(key, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String value) {
                try {
                    // Malformed JSON throws, and so does a null result when update.close is read.
                    // Both reach the catch below and report false.
                    AppUpdate update = JsonListParser.parse(value, AppUpdate.class);
                    if (update.close) {
                        if(callback != null) {
                            callback.onResult(false);
                        }
                        return;
                    }
                    // With an installed versionCode of 12, a remote value of 12 reports false,
                    // while 13 shows the dialog.
                    if(AppUtils.getVersionCode() >= update.versionCode) {
                        //当前版本已经是最新版本
                        if(callback != null) {
                            callback.onResult(false);
                        }
                        return;
                    }
                    UpdateCheckDialog updateCheckDialog = new UpdateCheckDialog(context, update, noticeIcon);
                    updateCheckDialog.show();
                    if(callback != null) {
                        callback.onResult(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String e) {
                if(callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * 检查app的更新
     */
    @Override
    public void showDialogWithTitle(final Context context, final String channel, final @DrawableRes int noticeIcon, final UpdateResultCallback callback) {
        if (context == null) {
            return;
        }
        // These values and the channel are sent as string fields; the version code is converted to
        // a string first.
        int versionCode = AppUtils.getVersionCode();
        String versionName = AppUtils.getVersionName();
        String installationId = BmobInstallationManager.getInstallationId();
        String packageName = AppUtils.getPackageName();
        String apkSign = AppUtils.getSignatureMd5();
        AsyncCustomEndpoints endpoints = new AsyncCustomEndpoints();
        endpoints.callEndpoint("checkappupdate", JsonUtils.toJsonObject("version_code", String.valueOf(versionCode),
                "version_name", versionName, "install_id", installationId, "package_name", packageName,
                "apk_sign", apkSign, "channel", channel), new CloudCallback<AppUpdate>() {
            @Override
            public void onFailure(int code, String msg) {
                Logger.info("checkUpdate", msg);
                if(callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onSuccess(AppUpdate appUpdate) {
                // A null response or an empty apkUrl counts as no update.
                if(appUpdate == null || TextUtils.isEmpty(appUpdate.apkUrl)) {
                    if(callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                UpdateCheckDialog updateCheckDialog = new UpdateCheckDialog(context, appUpdate, noticeIcon);
                updateCheckDialog.show();
                if(callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * 开始下载app
     *  @param context  上下文
     * @param apkUrl   apk下载地址
     * @param appName  应用名称
     */
    @Override
    public void startDownload(Context context, String apkUrl, String appName) {
        // With no context or no URL there is nothing to download, so it returns without a message.
        if (context == null || TextUtils.isEmpty(apkUrl)) {
            return;
        }
        if (TextUtils.isEmpty(appName)) {
            appName = context.getString(R.string.update_app_download_default_app_name);
        }
        // Without an Activity the permission request cannot be made, so the download starts
        // straight away with no permission prompt.
        Activity activity = AppUtils.getActivity(context);
        // Copied to a final local because the anonymous permission callback below captures it.
        final String finalAppName = appName;
        if(activity == null) {
            AppUtils.showToast(context.getString(R.string.update_start_download_app));
            ApkDownloadService.start(context, finalAppName, apkUrl, R.drawable.update_ic_download_app);
            return;
        }
        PermissionHelper.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                AppUtils.showToast(context.getString(R.string.update_start_download_app));
                ApkDownloadService.start(context, finalAppName, apkUrl, R.drawable.update_ic_download_app);
            }

            @Override
            public void onDenied(String permission) {
                // On denial only a toast is shown and no download starts.
                AppUtils.showToast("请先授权");
            }
        });
    }

    /**
     * 启动更新弹窗：弹窗界面实现升级功能
     *  @param context  上下文
     * @param apkUrl   apk的下载地址
     * @param appName  app名称
     * @param message  更新提示文案
     */
    @Override
    public void startDownloadWithMessage(Context context, String apkUrl, String appName, String message) {
        // All download and message handling is left to ApkDownloadDialog, with no checks on the
        // arguments here.
        ApkDownloadDialog messageDialog = new ApkDownloadDialog(context, apkUrl, appName, message);
        messageDialog.show();
    }
}
