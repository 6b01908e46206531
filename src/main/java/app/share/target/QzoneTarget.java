/*
 * Shares to the same app as QqTarget, using the same package and activity, but copy takes the
 * web-page route with the QZONE media type when data.enabled is true and defers to the base copy
 * otherwise. Text and image shares follow the shared order: package check with toast and false,
 * then activity check with fallback to the generic ShareHelper share, then an explicit intent
 * pinned to the component.
 */
package app.share.target;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.syravia.common.share.R;

import java.io.File;
import java.util.List;

import app.core.module.share.ShareHelper;
import share.model.ShareContent;

public class QzoneTarget extends ShareTarget {
    public static final String packageName = "com.tencent.mobileqq";
    public static final String activityName = "com.tencent.mobileqq.activity.JumpActivity";

    public QzoneTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        if (!data.enabled) {
            // With enabled false, the base class decides both the copy action and the callback
            // result.
            super.copy(context, data);
        } else {
            // The callback for this branch is left to shareWebPage.
            shareWebPage(context, data, SHARE_MEDIA.QZONE);
        }
    }

    @Override
    public void shareText(Context context, String text) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装手机QQ，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        if (!ShareHelper.isActivityInstalled(context, packageName, activityName)) {
            ShareHelper.shareText(context, text);
            shareCallback.onResult(true);
            return ;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,activityName));
        // Text reaches the file-sharing helper as a path wrapped in a File, not as message
        // content.
        ShareHelper.shareFileWithIntent(context,intent,new File(text));
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> urls) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装手机QQ，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        if (!ShareHelper.isActivityInstalled(context, packageName, activityName)) {
            ShareHelper.shareImageFiles(context, urls);
            shareCallback.onResult(true);
            return ;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,activityName));
        ShareHelper.shareImagesWithIntent(context,intent,urls);
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "QQ空间";
    }

    @Override
    public int getIconRes() {
        // This icon comes from the social library's drawable set rather than the app's own share
        // icons.
        return R.drawable.umeng_socialize_qzone;
    }
}
