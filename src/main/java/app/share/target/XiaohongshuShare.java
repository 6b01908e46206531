/*
 * Share target that always addresses one fixed package and router activity by explicit component,
 * with no install or activity check in either share method. Each method hands the intent to
 * ShareHelper and then reports true on the inherited shareCallback. Icon, icon size and name are
 * fixed; copy keeps the base behaviour.
 */
package app.share.target;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.syravia.common.share.R;

import java.io.File;
import java.util.List;

import app.util.AppUtils;
import app.core.module.share.ShareHelper;
import share.model.ShareContent;

public class XiaohongshuShare extends ShareTarget {

    public static final String XHS_PACKAGE_NAME = "com.xingin.xhs";

    public static final String XHS_ACTIVITY_NAME = "com.xingin.xhs.routers.RouterPageActivity";

    public XiaohongshuShare(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void shareImageFiles(Context context, List<String> files) {
        // No fallback path exists here, so the component is set unconditionally.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(XHS_PACKAGE_NAME, XHS_ACTIVITY_NAME));
        ShareHelper.shareImagesWithIntent(context, intent, files);
        shareCallback.onResult(true);
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_xiao_hong_shu;
    }

    @Override
    public int getIconSize() {
        return AppUtils.dpToPx(8.0F);
    }

    @Override
    public void copy(Context context, ShareContent shareContent) {
        // Delegates unchanged to ShareTarget.copy.
        super.copy(context, shareContent);
    }

    @Override
    public void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(XHS_PACKAGE_NAME, XHS_ACTIVITY_NAME));
        // The text is handed on as a path via new File(text).
        ShareHelper.shareFileWithIntent(context, intent, new File(text));
        shareCallback.onResult(true);

    }

    @Override
    public String getName() {
        return "小红书";
    }

}
