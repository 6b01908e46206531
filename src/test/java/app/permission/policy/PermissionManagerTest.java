/*
 * Drives the startup flow of the permission manager through real dialogs in a Robolectric
 * activity. checkPolicy first shows a policy dialog unless a stored flag says it was accepted.
 * Accepting stores the flag and moves on to a permission dialog whose next button adds a request
 * fragment. The test answers that fragment by hand. Declining the policy or denying permissions
 * ends in the listener's onResult(false), by way of confirmation dialogs or the app settings
 * screen. State lives in a singleton and in DiskCache, so both are reset before each test.
 */
package app.permission.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syravia.common.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.diskcache.DiskCache;
import app.util.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    AppCompatActivity activity;
    /**
     * Starts empty; each listener call overwrites it, so it holds only the latest outcome.
     */
    String result = "";
    PermissionManager.ResultListener listener = new PermissionManager.ResultListener() {
        @Override
        public void onSuccess() {
            result = "success";
        }

        @Override
        public void onResult(boolean restart) {
            result = "result " + restart;
        }
    };

    @Before
    public void setUp() {
        // Initialises DiskCache before the manager reads or writes its policy flag there.
        DiskCache.init(RuntimeEnvironment.getApplication());
        // Drops the singleton so no permissions or app name from an earlier test carry over.
        PermissionManager.permissionManager = null;
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    static Dialog latest() {
        // Idles first so that dialogs posted to the main thread are showing before the latest one
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the permission dialog's next button and answers the system request with the given grant. */
    void answerPermissionDialog(int grant) {
        Dialog dialog = latest();
        assertTrue(dialog instanceof PermissionDialog);
        dialog.findViewById(R.id.cun_simple_dialog_tv_next_btn).performClick();
        // Lets the click's posted work run so that the request fragment is attached before the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionHelper.RequestFragment fragment = (PermissionHelper.RequestFragment)
                activity.getFragmentManager().findFragmentByTag(PermissionHelper.RequestFragment.class.getName());
        // Gives every requested permission the same answer.
        int[] grants = new int[fragment.permissions.length];
        java.util.Arrays.fill(grants, grant);
        // Calls the fragment as the system would after a permission request, with request code 1.
        fragment.onRequestPermissionsResult(1, fragment.permissions, grants);
    }

    @Test
    public void acceptedPolicyIsStoredAndGrantedPermissionsSucceed() {
        PermissionManager.getInstance().setAppName("Demo").setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .checkPolicy(activity, listener);
        Dialog policy = latest();
        policy.findViewById(R.id.cun_simple_dialog_tv_button_confirm).performClick();
        // The confirm button closes the policy dialog itself, apart from anything that follows.
        assertFalse(policy.isShowing());
        assertTrue(PermissionManager.isPolicyAuthorized());
        answerPermissionDialog(PackageManager.PERMISSION_GRANTED);
        assertEquals("success", result);
    }

    @Test
    public void declinedPolicyOffersExit() {
        PermissionManager.getInstance().checkPolicy(activity, listener);
        Dialog policy = latest();
        policy.findViewById(R.id.cun_simple_dialog_tv_button_cancel).performClick();
        assertFalse(policy.isShowing()); // looking at it again opens a new one
        ((MaterialDialog) latest()).getActionButton(DialogAction.NEGATIVE).performClick();
        MaterialDialog second = (MaterialDialog) latest();
        assertEquals("亲，要不再想想", second.getTitleView().getText().toString());
        // The second refusal ends the flow with onResult(false) and stores no policy flag.
        second.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("result false", result);
        assertFalse(PermissionManager.isPolicyAuthorized());
    }

    @Test
    public void deniedPermissionsLeadToSettings() {
        // With the flag already stored, checkPolicy skips the policy dialog and goes straight to
        // the permission dialog.
        DiskCache.putBoolean(PermissionManager.policyAuthKey, true);
        PermissionManager.getInstance().checkPolicy(activity, listener);
        answerPermissionDialog(PackageManager.PERMISSION_DENIED);
        ((MaterialDialog) latest()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("result false", result);
        // READ_PHONE_STATE, once refused, is not asked for again
        PermissionManager.getInstance().setPermissions(PermissionManager.getInstance().requiredPermissions);
        // setPermissions filters what it is given, so the required list does not come back whole.
        assertEquals(1, PermissionManager.getInstance().permissions.length);
    }
}
