/*
 * Hands content to ShareHelper's generic share for text, images and copied share text, and reports
 * true after each call. It also overrides requiresMembership, which returns true only for
 * multi-image content on one build channel.
 */
package app.share.target;

import android.content.Context;

import com.syravia.common.share.R;

import java.util.List;

import bundle.core.ChannelConfig;
import app.core.module.share.ShareHelper;
import share.model.ShareContent;

public class SystemShareTarget extends ShareTarget {

    public SystemShareTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        ShareHelper.shareText(context,buildShareText(context,data));
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "更多分享";
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_system;
    }

    @Override
    public void shareText(Context context, String text) {
        ShareHelper.shareText(context, text);
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> urls) {
        ShareHelper.shareImageFiles(context, urls);
        shareCallback.onResult(true);
    }

    @Override
    public boolean requiresMembership() {
        // A null shareData, or content without multiple images, never needs membership. Otherwise
        // the result depends on the build channel string matching the literal exactly, since
        // equals is case-sensitive.
        if (shareData!=null && shareData.multiImage){
            return ChannelConfig.getChannel().equals("wandersearch");
        }
        return false;
    }
}
