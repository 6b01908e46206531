/*
 * Tests update checks and APK downloads against the local server: setUp pins the app's version
 * code at 5 and serves a small APK, so each check compares a served version with 5. Three check
 * paths (version.json, remote config, cloud function) must show an UpdateCheckDialog and report
 * true only for a newer version, and ApkDownloadService, the forced-upgrade dialog and the
 * downloadApk route must download the file and start an install intent for it.
 */
package com.syravia.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.syravia.bundleframework.basic.BundlePlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Consumer;

import app.cloud.callback.NetRequestUtil;
import app.common.update.ui.service.callback.UpdateResultCallback;
import app.update.UpdateCheckDialog;
import app.util.AppUtils;
import com.syravia.common.update.api.bean.AppUpdate;
import localserver.LocalServer;
import localserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends ServerTestBase {
    /**
     * Icon resource passed to every check and download call.
     */
    static final int ICON = R.drawable.update_ic_download_app;
    final UpdateServiceImpl service = new UpdateServiceImpl();
    /**
     * Full URL of the APK served at uploads/app.apk, set in setUp once the server URL is known.
     */
    String apkUrl;

    /** FileProvider keeps the roots it met first, the folders of whichever test ran before. */
    private static void forgetFileProviderRoots() throws Exception {
        // sCache is private and static, so reflection is the only way to empty it.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        // 5 is the baseline every served version is compared against: 6 counts as newer, 5 does
        // not.
        AppUtils.versionCodeCache = 5;
        NetRequestUtil.init(LocalServer.DEFAULT_KEY, false); // the common parameters take the version again
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        put("uploads/app.apk", "APK");
        apkUrl = server.url() + "/uploads/app.apk";
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
        // Restores versionCodeCache to 0 so the pinned value does not outlive this test.
        AppUtils.versionCodeCache = 0;
    }

    /** Runs a check; true when it called back true with an UpdateCheckDialog showing. */
    private boolean check(Consumer<UpdateResultCallback> call) {
        // A one-element array lets the lambda store the result; null means the callback has not
        // run yet.
        final Boolean[] result = new Boolean[1];
        call.accept(enable -> result[0] = enable);
        await(() -> result[0] != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reported boolean must match whether the latest dialog is a showing
        // UpdateCheckDialog: true needs one shown, false needs none or a hidden one.
        assertEquals(result[0], dialog instanceof UpdateCheckDialog && dialog.isShowing());
        // Dismissing means a dialog from this check is no longer showing when a later check reads
        // getLatestDialog, so it cannot make a false result look shown.
        if (dialog != null) dialog.dismiss();
        return result[0];
    }

    private Intent assertInstallIntent() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://" + app.getPackageName() + ".fileprovider", install.getData().toString().replaceFirst("(//[^/]+)/.*", "$1"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    @Test
    public void ownServerCheck() throws Exception {
        // versionNumber 6 is above the app's 5, so the dialog shows with versionName 1.6 in its
        // version text; the repeat with 5 shows nothing and reports false.
        put("version.json", "{\"versionNumber\":6,\"versionName\":\"1.6\",\"fileDownloadUrl\":\"" + apkUrl + "\"}");
        assertTrue(check(cb -> service.showDialog(app, ICON, cb)));
        assertEquals("1.6版本更新啦", ((UpdateCheckDialog) ShadowDialog.getLatestDialog()).versionView.getText());
        put("version.json", "{\"versionNumber\":5,\"fileDownloadUrl\":\"" + apkUrl + "\"}");
        assertFalse(check(cb -> service.showDialog(app, ICON, cb)));
    }

    /** An AppUpdate in the server's file: shown for version 6, not for the app's own 5. */
    private void assertShownForNewerOnly(String file, Consumer<UpdateResultCallback> call) throws Exception {
        put(file, "{\"versionCode\":6,\"apkUrl\":\"" + apkUrl + "\"}");
        assertTrue(check(call));
        put(file, "{\"versionCode\":5,\"apkUrl\":\"" + apkUrl + "\"}");
        assertFalse(check(call));
    }

    @Test
    public void remoteConfigCheck() throws Exception {
        assertShownForNewerOnly("config/app_update", cb -> service.showNoticeDialog(app, "app_update", ICON, cb));
        put("config/app_update", "not an update");
        // Content that is not update JSON reports false and shows no dialog.
        assertFalse(check(cb -> service.showNoticeDialog(app, "app_update", ICON, cb)));
    }

    @Test
    public void cloudFunctionCheck() throws Exception {
        // The same newer-only rule, through the cloud function file and showDialogWithTitle.
        assertShownForNewerOnly("cloud/checkappupdate.json", cb -> service.showDialogWithTitle(app, "main", ICON, cb));
    }

    private ApkDownloadService startService(String url) {
        // start() only asks the context to start the service; the recorded intent is then handed
        // to a Robolectric-built service so onStartCommand runs with startId 1.
        ApkDownloadService.start(app, "Demo", url, ICON);
        return Robolectric.buildService(ApkDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    @Test
    public void serviceDownloadsAndInstalls() {
        ApkDownloadService downloads = startService(apkUrl);
        // saved under the name ApkDownloadDialog looks for
        String name = AppUtils.md5(apkUrl) + ".apk";
        // The install intent points at the downloaded file under that name.
        assertTrue(assertInstallIntent().getData().getPath().endsWith("/" + name));
        // Once the download succeeds its notification is removed and the service stops itself.
        assertNull(shadowOf(downloads.notificationManager).getNotification(ApkDownloadService.NOTIFICATION_ID));
        assertTrue(shadowOf(downloads).isStoppedBySelf());
    }

    @Test
    public void failedDownloadIsShown() {
        // This URL on port 1 of the loopback address makes the download fail; the service stops
        // itself, keeps the notification with the failure text and starts no install.
        ApkDownloadService downloads = startService("http://127.0.0.1:1/app.apk");
        await(() -> shadowOf(downloads).isStoppedBySelf());
        NotificationManager notifications = downloads.notificationManager;
        assertEquals(app.getString(R.string.update_download_failed), shadowOf(notifications)
                .getNotification(ApkDownloadService.NOTIFICATION_ID).extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedDialogDownloadsAndInstalls() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUpdate update = new AppUpdate();
        update.apkUrl = apkUrl;
        update.forceUpgrade = true;
        UpdateCheckDialog dialog = new UpdateCheckDialog(app, update, ICON);
        dialog.show();
        // A forced upgrade hides the close button.
        assertFalse(dialog.closeImageView.isShown());
        dialog.updateButton.performClick();
        // The click downloads and then starts the install intent; afterwards the bar is at 100,
        // the button shows the install text and the dialog stays open.
        String apk = assertInstallIntent().getData().getPath();
        assertEquals(100, dialog.progressBar.getProgress());
        assertEquals(app.getString(R.string.update_install_apk), dialog.updateButton.getText().toString());
        assertTrue(dialog.isShowing());
        dialog.updateButton.performClick(); // "install" installs the downloaded file, it downloads no other
        assertEquals(apk, assertInstallIntent().getData().getPath());
    }

    @Test
    public void downloadApkRouteStartsTheService() {
        // apkUrl is encoded so its own ':' and '/' stay inside the query value; the started
        // service intent must carry both parameters as extras.
        BundlePlatform.router(app, "syravia://downloadApk?apkUrl=" + Uri.encode(apkUrl) + "&appName=Demo", null);
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(apkUrl, start.getStringExtra(ApkDownloadService.EXTRA_APK_URL));
        assertEquals("Demo", start.getStringExtra(ApkDownloadService.EXTRA_APP_NAME));
    }
}
