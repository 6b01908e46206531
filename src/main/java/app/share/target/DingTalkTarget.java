/*
 * Shares content into one external app by aiming explicit intents at a fixed package and activity,
 * and reports each outcome through the inherited shareCallback. Text and image shares take the
 * same three-way path. If the package is missing, a toast is shown and false is reported. If the
 * package is present but the named activity is not, ShareHelper's generic share call is used
 * instead. Otherwise the intent is pinned to that component and handed to ShareHelper.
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

public class DingTalkTarget extends ShareTarget {
    /**
     * These two constants are used as a pair, both for the install checks and to build the
     * ComponentName, so they must name an activity that really lives in this package.
     */
    public static final String packageName = "com.alibaba.android.rimet";
    public static final String activityName = "com.alibaba.android.rimet.biz.BokuiActivity";

    public DingTalkTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        // Unlike shareText, this skips the install checks: the built share text goes straight to
        // the pinned component, and true is reported once ShareHelper returns.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        ShareHelper.shareTextWithIntent(context,intent,buildShareText(context,data));
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "钉钉";
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_ding_ding;
    }

    @Override
    public int getIconSize() {
        return AppUtils.dpToPx(2.0F);
    }

    @Override
    public void shareText(Context context, String text) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装钉钉APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // This branch is reached only when the package is installed, so a false result here means
        // only the named activity is absent.
        if (!ShareHelper.isActivityInstalled(context, packageName, activityName)) {
            ShareHelper.shareText(context, text);
            shareCallback.onResult(true);
            return ;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,activityName));
        // On the direct route the text argument is wrapped as a File path, while the fallback
        // above passes the same value as plain text.
        ShareHelper.shareFileWithIntent(context,intent,new File(text));
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> urls) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装钉钉APP，无法完成分享", Toast.LENGTH_SHORT).show();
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
