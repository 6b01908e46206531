/*
 * Exercises the app-wide helpers under Robolectric: version lookup and comparison, dp and px
 * conversion, MD5 hex, drawing distinct random numbers, capturing a view to a bitmap, and
 * launching file and APK intents. Each test first hands the Application to AppUtils and clears its
 * cached version, so a version set through the shadow package manager is read fresh. The install
 * tests drive the permission flow. A granted storage permission goes straight to the view intent,
 * while a denied one starts the system request and then feeds a refusal into the request fragment.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppUtils.setAppContext(app);
        // The version name and code are cached statically; resetting them makes each test read the
        // package info again.
        AppUtils.versionNameCache = null;
        AppUtils.versionCodeCache = 0;
    }

    @Test
    public void readsAndComparesTheVersion() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.10.1";
        assertEquals("2.10.1", AppUtils.getVersionName());
        // Parts are compared as numbers, not as text, so 2.10.1 counts as at least 2.9; a
        // non-numeric part such as x makes the check false.
        assertTrue(AppUtils.isCurrentVersionAtLeast("2.9"));
        assertTrue(AppUtils.isCurrentVersionAtLeast("2.10.1"));
        assertFalse(AppUtils.isCurrentVersionAtLeast("2.10.2"));
        assertFalse(AppUtils.isCurrentVersionAtLeast("x.1"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsDpAndPx() {
        // xhdpi has density 2, so 10 dp is 20 px, and 25 px is 12.5 dp, which comes out as 13.
        assertEquals(20, AppUtils.dpToPx(10));
        assertEquals(13, AppUtils.pxToDp(25));
    }

    @Test
    public void hashesWithMd5() {
        // This is the standard MD5 of abc, and the byte-array variant gives the same hex; empty
        // input gives an empty string rather than the hash of nothing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5("abc"));
        assertEquals(AppUtils.md5("abc"), AppUtils.getMd5Hex("abc".getBytes()));
        assertEquals("", AppUtils.md5(""));
    }

    @Test
    public void randomArrayDrawsDistinctValuesOrNullWhenTooFew() throws Exception {
        // Drawn on another thread, so a draw that can never finish fails the test instead of hanging it.
        int[] values = CompletableFuture.supplyAsync(() -> AppUtils.randomArray(-1, 2, 3)).get(10, TimeUnit.SECONDS);
        // From -1 up to, but not including, 2 there are exactly three values, so a draw of three
        // must return all of them.
        Arrays.sort(values);
        assertEquals("[-1, 0, 1]", Arrays.toString(values));
        // From 2 up to 5 there are only three values, fewer than the four asked for, so null comes
        // back.
        assertNull(CompletableFuture.supplyAsync(() -> AppUtils.randomArray(2, 5, 4)).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void capturesAViewNarrowerThanTheScreen() {
        View view = new View(app);
        view.layout(0, 0, 50, 40);
        // The bitmap keeps the view's own 50 by 40 size rather than the screen's.
        Bitmap shot = AppUtils.captureView(view, false);
        assertEquals(50, shot.getWidth());
        assertEquals(40, shot.getHeight());
    }

    @Test
    public void openFileFromTheApplicationOpensAContentUriInANewTask() throws Exception {
        File file = new File(app.getFilesDir(), "a.txt");
        file.createNewFile();
        AppUtils.openFile(app, file.getPath(), "text/plain");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The file path becomes a content URI from the provider under its files root; starting
        // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertEquals("content://com.syravia.common.base.provider/files/a.txt", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void installOpensTheApkThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With storage already granted, no request is shown and the install intent starts at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(app.getFilesDir(), "update.apk");
        apk.createNewFile();
        AppUtils.installWithPermission(activity, apk.getPath());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.syravia.common.base.fileprovider/files/update.apk", intent.getData().toString());
        // The read grant lets the installer open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installAsksForStorageAndStopsWhenRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUtils.installWithPermission(activity, "/x.apk");
        // Runs pending main-thread work so that the permission request is started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The helper adds a fragment under this tag to receive the result, and the refusal is
        // delivered to it directly, as the system would.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("app.util.permission.PermissionHelper$RequestFragment");
        fragment.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal shows a toast and starts no install intent.
        assertEquals("请先授权", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
