/*
 * Shares to a messaging app, either as raw content through explicit intents or as a web page. Copy
 * picks the route from data.enabled. When it is false, share text is sent to the fixed component
 * with no install checks. When it is true, the inherited shareWebPage runs with the QQ media type.
 * Text and image shares check that the package is installed (toast and false if not) and that the
 * activity exists (generic ShareHelper share if not) before sending a pinned intent.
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

public class QqTarget extends ShareTarget {
    /**
     * The same package and activity appear in QzoneTarget, so both targets reach the app through
     * one entry activity.
     */
    public static final String packageName = "com.tencent.mobileqq";
    public static final String activityName = "com.tencent.mobileqq.activity.JumpActivity";

    public QqTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        // A false enabled flag gives a direct text intent that reports true itself; a true flag
        // leaves reporting to shareWebPage.
        if (!data.enabled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityName));
            ShareHelper.shareTextWithIntent(context, intent, buildShareText(context, data));
            shareCallback.onResult(true);
        } else {
            shareWebPage(context, data, SHARE_MEDIA.QQ);
        }
    }

    @Override
    public String getName() {
        return "QQ";
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_qq;
    }

    @Override
    public void shareText(Context context, String text) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装手机QQ，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // With the package installed but the activity missing, the generic share is used and the
        // result is still reported as true.
        if (!ShareHelper.isActivityInstalled(context, packageName, activityName)) {
            ShareHelper.shareText(context, text);
            shareCallback.onResult(true);
            return ;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,activityName));
        // The direct route wraps the text as a File path before sending it.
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
}
