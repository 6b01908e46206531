/*
 * Targets one external app with explicit intents built from a fixed package and activity, and
 * reports through the inherited shareCallback. Text and image shares first check that the package
 * is installed, showing a toast and reporting false if it is not. They then check that the
 * activity exists, falling back to ShareHelper's generic share when it is absent, and otherwise
 * send an intent pinned to the component. Copy builds share text from the content and sends it to
 * the component with no checks.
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

public class DoubanTarget extends ShareTarget {
    /**
     * The install checks and the ComponentName both read this package and the activity below, so
     * the two must change together.
     */
    public static final String packageName = "com.douban.frodo";
    public static final String activityName = "com.douban.frodo.status.activity.StatusEditActivity";

    public DoubanTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        ShareHelper.shareTextWithIntent(context,intent,buildShareText(context,data));
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "豆瓣";
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_dou_ban;
    }

    @Override
    public int getIconSize() {
        // dpToPx(6.0F) scales the value by the device density, so on a 3x screen it gives about 18
        // px.
        return AppUtils.dpToPx(6.0F);
    }

    @Override
    public void shareText(Context context, String text) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装豆瓣APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // Missing activity is not treated as a failure: the generic share still runs and true is
        // reported.
        if (!ShareHelper.isActivityInstalled(context, packageName, activityName)) {
            ShareHelper.shareText(context, text);
            shareCallback.onResult(true);
            return ;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,activityName));
        // The direct route treats text as a file path, so the caller must pass a path here for the
        // file share to find anything.
        ShareHelper.shareFileWithIntent(context,intent,new File(text));
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> urls) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装豆瓣APP，无法完成分享", Toast.LENGTH_SHORT).show();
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
