/*
 * Poster option whose only action is in copy, where a non-empty hint is handed to
 * BundlePlatform.router as a route. Text and image shares do nothing but report success.
 */
package app.share.target;

import android.content.Context;

import com.syravia.bundleframework.basic.BundlePlatform;
import com.syravia.common.share.R;

import java.util.List;

import app.util.AppUtils;
import app.util.StringUtils;
import share.model.ShareContent;

public class PosterTarget extends ShareTarget {

    public PosterTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        // When isNotEmpty is false, routing is skipped, yet the callback below still reports true.
        if (StringUtils.isNotEmpty(data.hint)) {
            BundlePlatform.router(context, data.hint);
        }
        shareCallback.onResult(true);
    }

    @Override
    public String getName() {
        return "生成海报";
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_image_poster;
    }

    @Override
    public int getIconSize() {
        return AppUtils.dpToPx(8.0F);
    }

    @Override
    public void shareText(Context context, String text) {
        // Nothing is shared; the callback fires so the caller's flow still completes.
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> urls) {
        shareCallback.onResult(true);
    }

}
