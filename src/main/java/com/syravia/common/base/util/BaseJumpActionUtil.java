package com.syravia.common.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.AppUtils;

public class BaseJumpActionUtil {

    /**
     * Opens the QQ group whose join key is given, through QQ's own link; without QQ a toast says so.
     */
    public static void joinQQGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + Uri.encode(key)));
        // The context may be an application context, which can only start an activity in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtils.showToast("未安装手机QQ或安装的版本不支持");
        }
    }
}
