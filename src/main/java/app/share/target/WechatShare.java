/*
 * Shares images, a file or built text with the app named by PACKAGE_NAME through ACTIVITY_NAME,
 * reporting outcomes via the inherited shareCallback. Image and file sharing follow a ladder. A
 * missing package gives a toast and false. A missing activity falls back to the generic
 * ShareHelper routine with true. Otherwise an explicit component Intent is sent and true is
 * reported. copy uses shareContent.enabled to choose explicit-Intent text or shareWebPage.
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

public class WechatShare extends ShareTarget {
    public static final String PACKAGE_NAME = "com.tencent.mm";
    /**
     * Same package as WechatMomentsShare; only this activity distinguishes the two targets, so the
     * activity check is what routes each to its own screen.
     */
    public static final String ACTIVITY_NAME = "com.tencent.mm.ui.tools.ShareImgUI";

    public WechatShare(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void shareImageFiles(Context context, List<String> fileURIList) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u5fae\u4fe1APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        // The package is known to be installed here; a missing activity still counts as success
        // because the generic share is launched instead.
        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            ShareHelper.shareImageFiles(context, fileURIList);
            shareCallback.onResult(true);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        ShareHelper.shareImagesWithIntent(context, shareIntent, fileURIList);
        // True follows the hand-off immediately; the receiving app's handling is not awaited.
        shareCallback.onResult(true);
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_wechat;
    }

    @Override
    public void copy(Context context, ShareContent shareContent) {
        // Disabled content is sent as plain text from buildShareText to the explicit activity,
        // without the install checks, and reports true itself.
        if (!shareContent.enabled){
            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
            shareIntent.setComponent(comp);

            final String text = buildShareText(context, shareContent);

            ShareHelper.shareTextWithIntent(context, shareIntent, text);
            shareCallback.onResult(true);
            return;
        }

        // No shareCallback call is made on this branch; reporting is left to shareWebPage.
        shareWebPage(context, shareContent, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareText(Context context, String fileURI) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u5fae\u4fe1APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            // The raw string goes to the generic text share here, while the explicit path treats
            // it as a file path.
            ShareHelper.shareText(context, fileURI);
            shareCallback.onResult(true);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        // Wrapped as a File, so on this branch the string must be a local path for anything to be
        // sent.
        ShareHelper.shareFileWithIntent(context, shareIntent, new File(fileURI));

        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "\u5fae\u4fe1";
    }
}
