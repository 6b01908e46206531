/*
 * Shares through the app named by PACKAGE_NAME via a dedicated ACTIVITY_NAME, reporting each
 * outcome through the inherited shareCallback. Image sharing is refused when that activity exists
 * and falls back to the generic routine only when it does not. copy picks between explicit-Intent
 * text and shareWebPage based on shareContent.enabled. shareText follows the package check,
 * activity check and explicit file Intent ladder.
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

public class WechatMomentsShare extends ShareTarget {
    /**
     * The same package value appears in WechatShare, so both targets pass or fail the installed
     * check together and differ only in ACTIVITY_NAME.
     */
    public static final String PACKAGE_NAME = "com.tencent.mm";
    public static final String ACTIVITY_NAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public WechatMomentsShare(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void shareImageFiles(Context context, List<String> fileURIList) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u5fae\u4fe1APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        // Only when the named activity is absent does image sharing proceed, through the generic
        // routine, and then report true.
        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            ShareHelper.shareImageFiles(context, fileURIList);
            shareCallback.onResult(true);
            return;
        }

        // With the activity present, no Intent is built for images: a toast is shown and false is
        // reported whatever the list holds, even a single entry.
        Toast.makeText(context, "\u5fae\u4fe1\u670b\u53cb\u5708\u53ea\u652f\u6301\u5355\u5f20\u56fe\u7247\u5206\u4eab\uff08\u817e\u8baf\u9650\u5236\uff09", Toast.LENGTH_SHORT).show();
        shareCallback.onResult(false);
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_wechat_circle;
    }

    @Override
    public void copy(Context context, ShareContent shareContent) {
        // When enabled is false, text from buildShareText goes to the explicit activity and true
        // is reported here; this branch skips the install checks.
        if (!shareContent.enabled){
            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
            shareIntent.setComponent(comp);

            final String text = buildShareText(context, shareContent);

            ShareHelper.shareTextWithIntent(context, shareIntent, text);
            shareCallback.onResult(true);
            return;
        }

        // On this branch the method itself never calls shareCallback, so any result comes from
        // shareWebPage.
        shareWebPage(context, shareContent, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareText(Context context, String fileURI) {
        if (!ShareHelper.isAppInstalled(context, PACKAGE_NAME)) {
            Toast.makeText(context, "\u672a\u5b89\u88c5\u5fae\u4fe1APP\uff0c\u65e0\u6cd5\u5b8c\u6210\u5206\u4eab", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }

        if (!ShareHelper.isActivityInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            ShareHelper.shareText(context, fileURI);
            shareCallback.onResult(true);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
        shareIntent.setComponent(comp);

        // The string is wrapped as a File here but passed raw on the fallback above, so it must be
        // a usable local path.
        ShareHelper.shareFileWithIntent(context, shareIntent, new File(fileURI));

        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "\u670b\u53cb\u5708";
    }
}
