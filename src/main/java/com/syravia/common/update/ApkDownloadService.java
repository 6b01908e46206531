/*
 * Downloads an APK from the URL carried in its start intent, shows its progress in a notification,
 * and on success asks for the install, removes the notification and stops itself. The static
 * start() packs the app name, URL and icon into an intent; onStartCommand then calls
 * showNotification before downloadApk. The notificationManager and builder fields are shared by
 * showNotification and the download callbacks. That is why the notification must be built first,
 * and why every callback checks both fields for null before it updates anything.
 */
package com.syravia.common.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.download.queue.DownloadCallback;
import app.download.queue.DownloadManager;
import app.download.queue.DownloadTask;
import app.util.AppUtils;
import app.util.FileUtils;

public class ApkDownloadService extends Service {

    /**
     * app应用名称的key值
     */
    public static final String EXTRA_APP_NAME = "download_app_name";

    /**
     * app下载地址的key值
     */
    public static final String EXTRA_APK_URL = "download_apk_url";
    /**
     * Drawable resource id used as both the small icon and the decoded large icon; it reads as 0
     * when the extra is absent.
     */
    public static final String EXTRA_NOTICE_ICON = "notice_icon";

    /**
     * A single fixed id, so progress and error updates replace the same notification and cancel()
     * removes it.
     */
    public static final int NOTIFICATION_ID = 32;

    /**
     * Set in showNotification; it stays null if the system service is unavailable, and the
     * callbacks then skip all notification work.
     */
    public NotificationManager notificationManager;

    public static final String TAG = "ApkDownloadService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without a URL, starts no download, though the base class still
        // picks the return value.
        if (intent != null && intent.hasExtra(EXTRA_APK_URL)) {
            showNotification(intent.getStringExtra(EXTRA_APP_NAME), intent.getIntExtra(EXTRA_NOTICE_ICON, 0));
            String url = intent.getStringExtra(EXTRA_APK_URL);
            downloadApk(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动升级服务
     */
    public static void start(Context context, String appName, String downloadUrl, @DrawableRes int noticeIcon) {
        // A null context silently does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ApkDownloadService.class);
        intent.putExtra(EXTRA_APK_URL, downloadUrl);
        intent.putExtra(EXTRA_NOTICE_ICON, noticeIcon);
        intent.putExtra(EXTRA_APP_NAME, appName);
        // Each call reaches onStartCommand, so calling it again submits another download and
        // rebuilds the notification.
        context.startService(intent);
    }

    /**
     * 显示通知
     */
    private void showNotification(String appName, @DrawableRes int noticeIcon) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // From Android O a notification must name a channel; creating a channel that already
        // exists with this id does not reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notification_channel_app_update";
            String channelName = "app_update";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setDescription("APP更新");
            notificationChannel.setBypassDnd(false);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            // The builder is kept in a field so the download callbacks can change its text and
            // progress and post it again.
            builder = new NotificationCompat.Builder(this, channelId);
            builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        // An empty app name falls back to a generic title. The bar starts at 0 of 100, and
        // setOnlyAlertOnce stops the frequent progress re-posts from alerting again.
        builder.setContentTitle(TextUtils.isEmpty(appName) ? getString(R.string.update_downloading) : "正在下载" + appName)
                .setContentText(getString(R.string.update_wait_download))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOnlyAlertOnce(true)
                .setSmallIcon(noticeIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), noticeIcon))
                .setVibrate(new long[]{0})
                .setSound(null)
                .setProgress(100, 0, false)
                .setColor(ContextCompat.getColor(ApkDownloadService.this, R.color.update_notification));

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Null until showNotification has passed its manager check; shared with the download
     * callbacks.
     */
    public NotificationCompat.Builder builder;

    /**
     * 下载apk
     */
    private void downloadApk(String apkUrl) {
        //开始下载
        String filePath = AppUtils.getStorageDirDownloadsFirst() + File.separator + AppUtils.md5(apkUrl) + ".apk";
        // The file name is the MD5 of the URL, so the same URL always maps to the same file path
        // under the downloads directory.
        new DownloadManager().submitWithCallback(new DownloadTask.Builder()
                        .setUrl(apkUrl)
                        .setContext(getApplicationContext())
                        .setPath(filePath)
                        .build(),
                new DownloadCallback() {
                    // Install is requested from the finished file's path, then the progress
                    // notification is removed before the service stops.
                    @Override
                    public void onComplete(DownloadTask task) {
                        //apk下载成功，执行安装
                        AppUtils.installWithPermission(ApkDownloadService.this, task.getPath());
                        if(notificationManager != null) {
                            notificationManager.cancel(NOTIFICATION_ID);
                        }
                        stopSelf();
                    }

                    @Override
                    public void onError(DownloadTask task, String error) {
                        Log.d(TAG, "onFailed: " + error);
                        // On failure the notification stays visible with failure text, and its bar
                        // keeps the last progress value.
                        if(notificationManager != null && builder != null) {
                            builder.setContentText(ApkDownloadService.this.getString(R.string.update_download_failed));
                            notificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                        stopSelf();
                    }

                    @Override
                    public void onProgress(DownloadTask task, float currentProgress, long totalSize) {
                        // currentProgress is a fraction of totalSize; for example 0.25 of
                        // 20,000,000 bytes gives 5,000,000 here and a bar value of 25 below, with
                        // the cast truncating any fraction.
                        long currentSize = (long) (totalSize * currentProgress);
                        Log.d(TAG, "onProgress progress : " + currentProgress);
                        if (notificationManager != null && builder != null) {
                            String progress = FileUtils.formatFileSize(currentSize) + "/" + FileUtils.formatFileSize(totalSize);
                            builder.setContentText(progress);
                            builder.setProgress(100, (int) (currentProgress * 100), false);
                            notificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                    }
                });
    }
}
