/*
 * Share target that sends images or text to one fixed package and activity and reports the outcome
 * through the inherited shareCallback. Each share method first checks that the package is
 * installed, and if it is not, shows a short toast and reports false. If the activity is absent it
 * falls back to ShareHelper's generic share. Otherwise it targets that activity as an explicit
 * component.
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
import bundle.core.ChannelConfig;
import app.core.module.share.ShareHelper;
import share.model.ShareContent;

public class BaiduNetdiskShare extends ShareTarget {

    public static final String BAIDU_PACKAGE_NAME = "com.baidu.netdisk";

    public static final String BAIDU_ACTIVITY_NAME = "com.baidu.netdisk.ui.EnterShareFileActivity";

    public BaiduNetdiskShare(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void shareImageFiles(Context context, List<String> files) {
        // The install check runs first, so a missing app ends with a toast and false before any
        // intent is built.
        if (!ShareHelper.isAppInstalled(context, BAIDU_PACKAGE_NAME)) {
            Toast.makeText(context, "未安装百度云盘APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // The package is present but the named activity is not, so the generic image share is used
        // instead and the result still counts as success.
        if (!ShareHelper.isActivityInstalled(context, BAIDU_PACKAGE_NAME, BAIDU_ACTIVITY_NAME)) {
            ShareHelper.shareImageFiles(context, files);
            shareCallback.onResult(true);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(BAIDU_PACKAGE_NAME, BAIDU_ACTIVITY_NAME));
        ShareHelper.shareImagesWithIntent(context, intent, files);
        // Success is reported as soon as the ShareHelper call returns; nothing from the receiving
        // app is awaited here.
        shareCallback.onResult(true);
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_bai_du_pan;
    }

    @Override
    public int getIconSize() {
        return AppUtils.dpToPx(8.0F);
    }

    @Override
    public boolean requiresMembership() {
        // True only when the channel is exactly "wandersearch"; equals is called on the channel
        // value, so a null channel throws.
        return ChannelConfig.getChannel().equals("wandersearch");
    }

    @Override
    public void shareText(Context context, String text) {
        if (!ShareHelper.isAppInstalled(context, BAIDU_PACKAGE_NAME)) {
            Toast.makeText(context, "未安装百度云盘APP，无法完成分享", Toast.LENGTH_SHORT).show();
            shareCallback.onResult(false);
            return;
        }
        // The same fallback as for images, but for plain text.
        if (!ShareHelper.isActivityInstalled(context, BAIDU_PACKAGE_NAME, BAIDU_ACTIVITY_NAME)) {
            ShareHelper.shareText(context, text);
            shareCallback.onResult(true);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(BAIDU_PACKAGE_NAME, BAIDU_ACTIVITY_NAME));
        ShareHelper.shareFileWithIntent(context, intent, new File(text));
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "云盘存储";
    }
}
