/*
 * Share target that routes images and text to one fixed package and composer activity, reporting
 * through the inherited shareCallback. Image and text sharing check first that the package is
 * installed; if not, they show a toast and report false. When the activity is missing they fall
 * back to ShareHelper's generic share, and otherwise they build an explicit-component intent. copy
 * skips both checks and sends built share text directly.
 */
package app.share.target;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syravia.common.share.R;

import java.io.File;
import java.util.List;

import app.core.module.share.ShareHelper;
import share.model.ShareContent;

public class WeiboShare extends ShareTarget {

    public static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";

    public static final String WEIBO_ACTIVITY_NAME = "com.sina.weibo.composerinde.ComposerDispatchActivity";

    public WeiboShare(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void shareImageFiles(Context context, List<String> files) {
        if (!ShareHelper.isAppInstalled(context, WEIBO_PACKAGE_NAME)) {
            Toast.makeText(context, "未安装微博APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // The activity lookup fails even though the package exists, so the chooser-style generic
        // share is used and success is still reported.
        if (!ShareHelper.isActivityInstalled(context, WEIBO_PACKAGE_NAME, WEIBO_ACTIVITY_NAME)) {
            ShareHelper.shareImageFiles(context, files);
            shareCallback.onResult(true);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WEIBO_PACKAGE_NAME, WEIBO_ACTIVITY_NAME));
        ShareHelper.shareImagesWithIntent(context, intent, files);
        // True is reported once ShareHelper returns; no result from the other app is consulted.
        shareCallback.onResult(true);

    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_weibo;
    }


    /**
     * Builds the text with the inherited buildShareText and sends it straight to the fixed
     * activity, with no install or activity check beforehand, then reports true.
     */
    @Override
    public void copy(Context context, ShareContent shareContent) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WEIBO_PACKAGE_NAME, WEIBO_ACTIVITY_NAME));
        ShareHelper.shareTextWithIntent(context, intent, buildShareText(context, shareContent));
        shareCallback.onResult(true);
    }

    @Override
    public void shareText(Context context, String text) {
        if (!ShareHelper.isAppInstalled(context, WEIBO_PACKAGE_NAME)) {
            Toast.makeText(context, "未安装微博APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // The text falls back to ShareHelper.shareText when only the package, not the activity, is
        // found.
        if (!ShareHelper.isActivityInstalled(context, WEIBO_PACKAGE_NAME, WEIBO_ACTIVITY_NAME)) {
            ShareHelper.shareText(context, text);
            shareCallback.onResult(true);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WEIBO_PACKAGE_NAME, WEIBO_ACTIVITY_NAME));
        ShareHelper.shareFileWithIntent(context, intent, new File(text));
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "微博";
    }
}
