/*
 * Shares content into one specific third-party app through an explicit component intent, plugging
 * into the ShareTarget dispatch. The image and file paths first ask ShareHelper whether the
 * package is installed; if it is not, a toast is shown and the callback gets false. When the named
 * share activity exists, an Intent aimed at that component is handed to ShareHelper. Otherwise
 * ShareHelper's generic share is used, and both branches report true.
 */
package app.share.target;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syravia.common.share.R;

import java.io.File;
import java.util.List;

import app.util.AppUtils;
import app.core.module.share.ShareHelper;
import share.model.ShareContent;

public class CoolApkTarget extends ShareTarget {

    /**
     * Package and activity class together form the ComponentName used by the install checks and by
     * every explicit intent in this class.
     */
    public static final String coolApkPackage = "com.coolapk.market";
    public static final String shareActivity = "com.coolapk.market.view.feedv8.ShareFeedV8Activity";

    public CoolApkTarget(ShareContent shareData) {
        super(shareData);
    }

    @Override
    public void shareImageFiles(Context context, List<String> images) {
        if (!ShareHelper.isAppInstalled(context, coolApkPackage)) {
            Toast.makeText(context, "未安装酷安APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        if (ShareHelper.isActivityInstalled(context, coolApkPackage, shareActivity)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(coolApkPackage, shareActivity));
            ShareHelper.shareImagesWithIntent(context, intent, images);
            shareCallback.onResult(true);
        } else {
            ShareHelper.shareImageFiles(context, images);
            shareCallback.onResult(true);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_cool_apk;
    }

    @Override
    public int getIconSize() {
        // Larger than the 6dp default that ShareTarget.getIconSize returns.
        return AppUtils.dpToPx(8);
    }

    @Override
    public void copy(Context context, ShareContent shareData) {
        // Reached from ShareTarget.sharePageLink: the text from buildShareText goes straight to
        // the share activity, and true is reported as soon as it is handed off.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(coolApkPackage, shareActivity));
        ShareHelper.shareTextWithIntent(context, intent, buildShareText(context, shareData));
        shareCallback.onResult(true);
    }

    @Override
    public void shareText(Context context, String path) {
        if (!ShareHelper.isAppInstalled(context, coolApkPackage)) {
            Toast.makeText(context, "未安装酷安APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        if (ShareHelper.isActivityInstalled(context, coolApkPackage, shareActivity)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(coolApkPackage, shareActivity));
            // Here the path is treated as a local file; ShareTarget calls this for a single local,
            // downloaded or saved image, or for shareData.url.
            ShareHelper.shareFileWithIntent(context, intent, new File(path));
            shareCallback.onResult(true);
        } else {
            ShareHelper.shareText(context, path);
            shareCallback.onResult(true);
        }
    }

    @Override
    public String getName() {
        return "酷安";
    }
}
