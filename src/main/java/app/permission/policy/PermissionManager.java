/*
 * Gates app start behind a privacy-policy consent dialog and then runtime permission requests,
 * reporting the outcome through ResultListener. checkPolicy is the entry point: after consent it
 * calls itself again and then either succeeds at once, shows an explanation dialog, or goes to
 * checkAuthorization. checkAuthorization asks the system and hands a refusal to
 * requestPermissions, which picks the follow-up dialog. Consent and refusal flags are kept in
 * DiskCache, so answers given on one launch change what later launches show. Configuration is held
 * on the shared instance from getInstance, and its chained setters must run before checkPolicy.
 */
package app.permission.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.syravia.bundleframework.basic.BundlePlatform;
import com.syravia.common.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diskcache.DiskCache;
import app.util.CollectionUtils;
import app.util.StringUtils;
import bundle.core.UriBuilder;
import com.permissions.request.PermissionRequester;

/**
 * 动态权限申请
 */
public class PermissionManager {

    /**
     * Shared instance, created on the first getInstance call; every setter returns this static
     * field rather than the receiver.
     */
    public static PermissionManager permissionManager;
    /**
     * DiskCache flag written when a refusal still leaves some permission eligible for a rationale;
     * once true, needsPermissionRequest returns false and checkAuthorization reports success
     * without asking the system again.
     */
    public static final String cacheKeyRefusePermission = "CACHE_KEY_HAS_REFUSE_PERMISSION";
    /**
     * DiskCache flag written when READ_PHONE_STATE is found denied after a refusal; setPermissions
     * then drops that permission from later lists.
     */
    public static final String readPhoneStateRefuseKey = "READ_PHONE_STATE_REFUSE_KEY";
    /**
     * Permissions shown in the explanation dialog and passed to the system requester; defaults to
     * requiredPermissions.
     */
    public String[] permissions;
    /**
     * Zero is treated as unset where it is checked, and those dialogs fall back to the
     * colorPrimary resource.
     */
    public int themeColor;
    public String appName = "";
    /**
     * Router authority for browse mode; the browse option is offered only when this is non-empty
     * and browseMode is true.
     */
    public String url;
    // 协议开关
    public boolean showPolicy = true;
    // 拒绝协议进入浏览模式开关
    public boolean browseMode = false;
    public int style;
    /**
     * DiskCache flag set to true when the user confirms the policy dialog; read by checkPolicy and
     * isPolicyAuthorized.
     */
    public static final String policyAuthKey = "POLICY_HAS_AUTH_KEY";
    /* 存储权限 */
    public final String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Default list, assigned by the constructor until setPermissions replaces it.
     */
    public final String[] requiredPermissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Handed to the policy dialog as its privacy callback.
     */
    public PolicyListener positiveListener;
    /**
     * Handed to the policy dialog as its user-policy callback.
     */
    public PolicyListener negativeListener;

    public PermissionManager() {
        permissions = requiredPermissions;
    }

    /**
     * onSuccess means the gate passed, including when prompting is skipped; onResult receives true
     * from "进入应用" and the rationale branch, and false from "去设置" and "退出应用".
     */
    public interface ResultListener {
        /**
         * 申请成功
         */
        void onSuccess();

        /**
         * 申请失败
         */
        void onResult(boolean restart);
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static PermissionManager getInstance() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        return permissionManager;
    }

    /**
     * Like the other setters, returns the static instance, so chaining only reaches this object
     * when it came from getInstance.
     */
    public PermissionManager setUrl(String url) {
        this.url = url; return permissionManager;
    }

    public PermissionManager setAppName(String appName) {
        this.appName = appName;
        return permissionManager;
    }

    public PermissionManager setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return permissionManager;
    }

    public PermissionManager setShowPolicy(boolean flag) {
        showPolicy = flag;
        return permissionManager;
    }

    public PermissionManager setBrowseMode(boolean flag) {
        browseMode = flag;
        return permissionManager;
    }

    /**
     * 弹框样式
     */
    public PermissionManager setStyle(int style) {
        this.style = style;
        return permissionManager;
    }


    // 曾拒绝过 READ_PHONE_STATE 时不再申请该权限
    public PermissionManager setPermissions(String[] permissions) {
        // The array is copied into an ArrayList because the list from Arrays.asList is fixed-size
        // and remove would throw; e.g. {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE} becomes
        // {WRITE_EXTERNAL_STORAGE}.
        if (DiskCache.getBooleanOr(readPhoneStateRefuseKey, false)) {
            List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
            if (permissionList.contains(Manifest.permission.READ_PHONE_STATE)) {
                permissionList.remove(Manifest.permission.READ_PHONE_STATE);
            }
            // The flag is read only here, so a list set before the flag was written keeps
            // READ_PHONE_STATE.
            this.permissions = new String[permissionList.size()];
            permissionList.toArray(this.permissions);
        } else {
            // Stores the caller's array itself, not a copy.
            this.permissions = permissions;
        }
        return permissionManager;
    }

    // 是否已同意过隐私协议
    public static boolean isPolicyAuthorized() {
        return DiskCache.getBooleanOr(policyAuthKey, false);
    }

    public PermissionManager setPositiveListener(PolicyListener listener) {
        this.positiveListener = listener;
        return permissionManager;
    }

    public PermissionManager setNegativeListener(PolicyListener negativeListener) {
        this.negativeListener = negativeListener;
        return permissionManager;
    }

    /**
     * 检查权限
     */
    public void checkPolicy(Activity activity, ResultListener listener) {
        // Without a listener there is nobody to report to, so no dialog is shown at all.
        if (listener == null) {
            return;
        }
        // 优先协议授权
        if (showPolicy && !DiskCache.getBooleanOr(policyAuthKey, false)) {
            // 创建协议弹框，并设置相关属性
            new PolicyPermissionDialog.Builder()
                    .setTitle(appName)
                    .setBackgroundColor(themeColor)
                    .setPrivacyCallback(positiveListener)
                    .setUserPolicyCallback(negativeListener)
                    .setCancelableOnTouch(false)
                    .setAutoDismiss(true)
                    .setCancelListener(new View.OnClickListener() {
                        // Declining the policy opens the two-step warning in showPolicyDialog
                        // instead of reporting failure directly.
                        @Override
                        public void onClick(View view) {
                            // 提示不同意需要退出应用
                            showPolicyDialog(activity, listener);
                        }
                    })
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Consent is saved to disk so later launches skip the dialog, and
                            // showPolicy is cleared so the recursive call below takes the
                            // permission branch now.
                            DiskCache.putBoolean(policyAuthKey, true);
                            showPolicy = false;
                            checkPolicy(activity, listener);
                        }
                    })
                    .create(activity)
                    .show();
        } else {
            // 需要校验权限则走这里
            if (CollectionUtils.isEmpty(permissions)) {
                // Nothing to request counts as success.
                listener.onSuccess();
            } else if (needsPermissionRequest(activity)) {
                // 创建一个权限申请弹框
                new PermissionDialog.Config()
                        .setCloseOnBack(false)
                        .setAppName(appName)
                        .setThemeColor(themeColor)
                        .setPermissions(permissions)
                        .setCancelable(false)
                        .setNextClickListener(new View.OnClickListener() {
                            // The system request starts only after the user presses next in the
                            // explanation dialog, which cannot be dismissed by back or cancel.
                            @Override
                            public void onClick(View view) {
                                checkAuthorization(activity, listener);
                            }
                        })
                        .build(activity)
                        .show();
            } else {
                // Reached on pre-M devices, when every permission is already granted, or when the
                // refusal flag is set; in the last case checkAuthorization reports success at
                // once.
                checkAuthorization(activity, listener);
            }
        }
    }

    /**
     * 如果权限已经拒绝过一次，则后续不在弹框
     */
    private void checkAuthorization(Activity activity, ResultListener resultListener) {
        // A refusal recorded earlier ends prompting for good and is reported as success.
        if (DiskCache.getBooleanOr(cacheKeyRefusePermission, false)) {
            resultListener.onSuccess();
            return;
        }
        // 申请权限
        PermissionRequester.from(activity).permissions(permissions).callback(granted -> {
            if (granted) {
                resultListener.onSuccess();
            } else {
                requestPermissions(activity, resultListener);
            }
        });
    }

    /**
     * True only on API 23 or later, with at least one permission denied and no stored refusal.
     */
    private boolean needsPermissionRequest(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                hasDeniedPermission(context, permissions) &&
                !DiskCache.getBoolean(cacheKeyRefusePermission);
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission; an empty array yields false.
     */
    public boolean hasDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限被拒绝后的处理，必要时引导去设置页开启权限
     */
    private void requestPermissions(final Activity activity, final ResultListener resultListener) {
        // Dialogs need a live window, so a finishing or destroyed activity ends the flow without
        // calling the listener; isDestroyed exists only from API 17, and && binds tighter than ||.
        if (activity == null || activity.isFinishing()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        // Below API 23 permissions are granted at install, so this path reports success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 是否拒绝过获取 READ_PHONE_STATE 权限
            if (isPermissionDenied(activity, Manifest.permission.READ_PHONE_STATE)) {
                // Stored so that later setPermissions calls leave out READ_PHONE_STATE.
                DiskCache.putBoolean(readPhoneStateRefuseKey, true);
            }
            // When no permission wants a rationale, the system dialog will not return, so the user
            // is steered to the settings page.
            if (noneNeedsRationale(activity)) {
                // 重复申请时弹框
                final View mView = LayoutInflater.from(activity).inflate(R.layout.cun_permission_setting_view, null);
                TextView textTv = mView.findViewById(R.id.cun_permission_setting_text_tv);
                String message = String.format("未获取到您的相应权限，%s可能无法开启正常使用，如使用上出现问题，请在应用权限设置中打开权限", appName);
                textTv.setText(message);
                // Falls back to colorPrimary when no theme color was set.
                final int color = themeColor != 0 ? themeColor : ContextCompat.getColor(activity, R.color.colorPrimary);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                        .theme(Theme.LIGHT)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .customView(mView, false)
                        .neutralText("进入应用");
                builder.positiveColor(color).neutralColor(ContextCompat.getColor(activity, R.color.gray))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Continues into the app despite the missing permissions and asks
                                // the caller to restart.
                                resultListener.onResult(true);
                            }
                        })
                        .positiveText("去设置")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Opens this app's details page in system settings through a
                                // package URI; onResult(false) is reported whether or not the page
                                // was opened.
                                if (activity.getApplicationContext() != null) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
                                    activity.startActivity(intent);
                                }
                                resultListener.onResult(false);
                            }
                        })
                        .show();
            } else {
                // Records the refusal so that future checks skip prompting, then reports
                // onResult(true).
                DiskCache.putBoolean(cacheKeyRefusePermission, true);
                resultListener.onResult(true);
            }
        } else {
            resultListener.onSuccess();
        }
    }

    // 所有权限都无需再展示申请理由（已被永久拒绝）时返回 true
    private boolean noneNeedsRationale(Activity activity) {
        // True only when no permission wants a rationale shown. That means each one is either
        // granted or permanently denied, so the system dialog will not appear again and only the
        // settings page can change it.
        boolean noRationale = true;
        // With an empty list the loop never runs and the result stays true; once one permission
        // returns true, && short-circuits and the remaining calls are skipped.
        for (String permission : permissions) {
            noRationale = noRationale && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return noRationale;
    }

    /**
     * First warning after declining: "查看协议" re-enters checkPolicy, which shows the policy dialog
     * again because consent is still unsaved; "仍不同意" opens a second dialog offering exit, another
     * look, or browse mode.
     */
    private void showPolicyDialog(Activity activity, ResultListener listener) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .title("温馨提示")
                .content("若您不同意本隐私政策，很遗憾我们将无法为您提供完整服务")
                .negativeText("仍不同意")
                .negativeColor(ContextCompat.getColor(activity, R.color.gray))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 显示第二不提示窗
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                                .theme(Theme.LIGHT)
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .title("亲，要不再想想")
                                .negativeText("退出应用")
                                .negativeColor(ContextCompat.getColor(activity, R.color.gray))
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Exiting is reported as onResult(false); this dialog
                                        // closes nothing itself.
                                        listener.onResult(false);
                                    }
                                })
                                .positiveText("再次查看")
                                .positiveColor(themeColor != 0 ? themeColor : ContextCompat.getColor(activity, R.color.colorPrimary))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // 再次展示隐私协议弹框
                                        checkPolicy(activity, listener);
                                    }
                                });
                        // Browse mode is offered only when it is enabled and a router url is set.
                        if (browseMode && StringUtils.isNotEmpty(url)) {
                            builder.neutralText("进入浏览模式")
                                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Builds a URI with url as authority and
                                            // browseMode=true, routes there and finishes this
                                            // activity without calling the listener.
                                            String uri = new UriBuilder().setAuthority(url).addEncodedParam("browseMode", "true").buildUri();
                                            BundlePlatform.router(activity, uri);
                                            activity.finish();
                                        }
                                    });
                        }
                        builder.show();
                    }
                })
                .positiveText("查看协议");
        // Same colorPrimary fallback as the settings dialog.
        final int color = themeColor != 0 ? themeColor : ContextCompat.getColor(activity, R.color.colorPrimary);
        builder.positiveColor(color).onPositive(new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // 查看协议
            checkPolicy(activity, listener);
        }
        }).show();
    }
}
