/*
 * Targets one external app through a fixed package and activity, reporting every result on the
 * inherited shareCallback. For text and images the order is: package not installed gives a toast
 * and false; activity not found falls back to ShareHelper's generic share and true; otherwise an
 * explicit intent pinned to that component goes to ShareHelper. Copy is left to the base class.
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

public class KuaishouTarget extends ShareTarget {
    public static final String packageName = "com.smile.gifmaker";
    public static final String activityName = "com.yxcorp.gifshow.activity.UriRouterActivity";

    public KuaishouTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        // Copy behaviour, including how and whether shareCallback is reported, comes entirely from
        // ShareTarget.
        super.copy(context,data);
    }

    @Override
    public String getName() {
        return "快手";
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_kuai_shou;
    }

    @Override
    public int getIconSize() {
        // This icon gets the largest inset of these targets: ten dp converted to pixels at the
        // device density.
        return AppUtils.dpToPx(10.0F);
    }

    @Override
    public void shareText(Context context, String text) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装快手APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // This check runs only after the package check passes, so the generic share below covers
        // an installed app whose named activity cannot be found.
        if (!ShareHelper.isActivityInstalled(context, packageName, activityName)) {
            ShareHelper.shareText(context, text);
            shareCallback.onResult(true);
            return ;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,activityName));
        // The text is turned into a File here, so this route expects a path, not message text.
        ShareHelper.shareFileWithIntent(context,intent,new File(text));
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> urls) {
        if (!ShareHelper.isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装快手APP，无法完成分享", Toast.LENGTH_SHORT).show();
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
