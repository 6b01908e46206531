/*
 * Hands images or a file to the app named by PACKAGE_NAME, reporting each outcome through the
 * inherited shareCallback. Both share methods run the same three-step ladder. If the package is
 * missing, a toast is shown and false is reported. If the package is present but ACTIVITY_NAME is
 * not, the generic ShareHelper routine is used and true is reported. Otherwise an explicit
 * component Intent goes to ShareHelper and true is reported.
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

public class DouyinShare extends ShareTarget {
    public static final String PACKAGE_NAME = "com.ss.android.ugc.aweme";
    /**
     * This activity is only looked up inside PACKAGE_NAME, and the two together form the
     * ComponentName used by the explicit path.
     */
    public static final String ACTIVITY_NAME = "com.ss.android.ugc.aweme.share.SystemShareRealActivity";

    public DouyinShare(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void shareImageFiles(Context context, List<String> fileURIList) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u6296\u97f3APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        // Reached only when the package is installed, so this fallback can still report success
        // even without the dedicated activity.
        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            ShareHelper.shareImageFiles(context, fileURIList);
            shareCallback.onResult(true);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        ShareHelper.shareImagesWithIntent(context, shareIntent, fileURIList);
        // True is reported as soon as shareImagesWithIntent returns; nothing here waits on the
        // receiving activity.
        shareCallback.onResult(true);
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_tiktok;
    }

    @Override
    public void copy(Context context, ShareContent shareContent) {
        super.copy(context, shareContent);
    }

    @Override
    public void shareText(Context context, String fileURI) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u6296\u97f3APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        // On this fallback the string is passed unchanged, while the explicit path below wraps it
        // in a File.
        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            ShareHelper.shareText(context, fileURI);
            shareCallback.onResult(true);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        // The string is treated as a local file path here, so it must name a real file for this
        // branch.
        ShareHelper.shareFileWithIntent(context, shareIntent, new File(fileURI));

        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "\u6296\u97f3";
    }
}
