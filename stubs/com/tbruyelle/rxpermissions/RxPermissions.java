// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which no registry serves: the two calls
// ImageSaver makes, answered by the platform through the app's PermissionManager (a check, or a
// request when the context is an activity).
package com.tbruyelle.rxpermissions;

import android.content.Context;

import app.permission.request.PermissionManager;
import rx.Observable;

public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        return PermissionManager.with(context).request(permissions);
    }
}
