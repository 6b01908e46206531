/*
 * Holds an activity and a permission array, then hands both to the shared PermissionHelper and
 * folds its two outcomes into one Boolean.
 */
package com.permissions.request;

import android.app.Activity;

import app.util.permission.PermissionCallback;
import app.util.permission.PermissionHelper;
import rx.functions.Action1;

/**
 * Asks an activity for permissions and answers true when all are granted.
 */
public class PermissionRequester {

    public final Activity activity;
    public String[] permissions;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester from(Activity activity) {
        return new PermissionRequester(activity);
    }

    /**
     * Must be called before callback; the array is stored as given, not copied.
     */
    public PermissionRequester permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void callback(final Action1<Boolean> callback) {
        // When everything is already granted, the answer true arrives at once, before this method
        // returns.
        PermissionHelper.getInstance().request(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                callback.call(true);
            }

            @Override
            public void onDenied(String permission) {
                // Which permission was refused is dropped; the caller sees only false.
                callback.call(false);
            }
        });
    }
}
