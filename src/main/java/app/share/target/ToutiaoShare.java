/*
 * Routes images, a file or built share text to the app named by PACKAGE_NAME, reporting through
 * the inherited shareCallback. The two share methods check the package, then the named activity.
 * They fall back to the generic ShareHelper routines when only the activity is missing. They use
 * an explicit component Intent when both exist. copy builds its text with buildShareText and sends
 * it straight to the explicit component. getIconSize replaces the base size with a converted
 * value.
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
import app.util.AppUtils;

public class ToutiaoShare extends ShareTarget {
    public static final String PACKAGE_NAME = "com.ss.android.article.news";
    /**
     * Combined with PACKAGE_NAME into one ComponentName; the same pair is built in each explicit
     * branch below.
     */
    public static final String ACTIVITY_NAME = "com.ss.android.publish.send.TTSendPostActivity";

    public ToutiaoShare(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void shareImageFiles(Context context, List<String> fileURIList) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u4eca\u65e5\u5934\u6761APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        // A missing activity is not a failure: the generic image share runs and true is still
        // reported.
        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            ShareHelper.shareImageFiles(context, fileURIList);
            shareCallback.onResult(true);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        ShareHelper.shareImagesWithIntent(context, shareIntent, fileURIList);
        shareCallback.onResult(true);
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_tou_tiao;
    }

    @Override
    public int getIconSize() {
        // Overrides the inherited icon size with the value AppUtils.dpToPx returns for 8.0.
        return AppUtils.dpToPx(8.0F);
    }

    @Override
    public void copy(Context context, ShareContent shareContent) {
        // Unlike the share methods, this goes straight to the explicit component without the
        // package or activity checks.
        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        final String text = buildShareText(context, shareContent);

        ShareHelper.shareTextWithIntent(context, shareIntent, text);
        // One result is reported per call, right after the hand-off returns.
        shareCallback.onResult(true);
    }

    @Override
    public void shareText(Context context, String fileURI) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u4eca\u65e5\u5934\u6761APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        // The fallback hands over the raw string, whereas the explicit path below treats it as a
        // file path.
        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            ShareHelper.shareText(context, fileURI);
            shareCallback.onResult(true);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        // The explicit path wraps the string in a File, so it must be a local path for this branch
        // to send anything.
        ShareHelper.shareFileWithIntent(context, shareIntent, new File(fileURI));

        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "\u5934\u6761";
    }
}
