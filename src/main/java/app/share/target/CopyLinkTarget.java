/*
 * Turns every share request into a clipboard copy instead of launching another app, overriding the
 * ShareTarget paths that would otherwise download images or open share screens. Single paths,
 * titles and share text are copied as they are, while lists of image paths or URLs are copied as
 * JSON via JsonListParser. Each successful copy shows a toast and reports true to the callback
 * stored by ShareTarget.share.
 */
package app.share.target;

import android.content.Context;
import android.widget.Toast;

import com.syravia.common.share.R;

import java.util.List;

import app.util.AppUtils;
import app.util.StringUtils;
import share.model.ShareContent;
import app.data.json.JsonListParser;

public class CopyLinkTarget extends ShareTarget {

    public CopyLinkTarget(ShareContent shareData) {
        super(shareData);
    }

    @Override
    public void shareText(Context context, String path) {
        // ShareTarget passes single image paths and URLs here, so the path string itself is
        // copied, not the file.
        StringUtils.copyToClipboard(context, path);
        AppUtils.showToast("已复制到剪贴板");
        shareCallback.onResult(true);
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_copy_link;
    }

    @Override
    public int getIconSize() {
        return AppUtils.dpToPx(8);
    }

    @Override
    public void shareImageUrls(Context context, ShareContent shareData) {
        // Unlike the base version, nothing is downloaded: a non-empty title is copied directly,
        // and a list of network images is serialised to JSON.
        if(StringUtils.isNotEmpty(shareData.title)){
            StringUtils.copyToClipboard(context, shareData.title);
            AppUtils.showToast("已复制到剪贴板");
            shareCallback.onResult(true);
        } else {
            if (shareData.netImages == null || shareData.netImages.isEmpty()) {
                Toast.makeText(context, "分享的图片为空", Toast.LENGTH_SHORT).show();
                if(shareCallback != null){
                    shareCallback.onResult(false);
                }
                return;
            }
            StringUtils.copyToClipboard(context, JsonListParser.toJson(shareData.netImages));
            AppUtils.showToast("已复制到剪贴板");
            shareCallback.onResult(true);
        }
    }

    @Override
    public void copy(Context context, ShareContent shareData) {
        // Same precedence as ShareTarget.buildShareText: a non-empty shareId wins outright.
        // Otherwise thumbnail "T", channel "C" and appName "L" give "T C 访问链接：L", and empty parts
        // are left out along with their separators.
        if(StringUtils.isNotEmpty(shareData.shareId)){
            StringUtils.copyToClipboard(context, shareData.shareId);
            AppUtils.showToast("已复制到剪贴板,赶快去分享吧！");
            shareCallback.onResult(true);
            return;
        }
        String shareText = shareData.appName;
        if(StringUtils.isNotEmpty(shareData.channel)){
            shareText = shareData.channel + " 访问链接：" + shareText;
        }
        shareText = StringUtils.isNotEmpty(shareData.thumbnail) ?  shareData.thumbnail + " " + shareText : shareText;
        StringUtils.copyToClipboard(context, shareText);
        AppUtils.showToast("已复制到剪贴板,赶快去分享吧！");
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> images) {
        StringUtils.copyToClipboard(context, JsonListParser.toJson(images));
        AppUtils.showToast("已复制到剪贴板");
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "复制链接";
    }
}
