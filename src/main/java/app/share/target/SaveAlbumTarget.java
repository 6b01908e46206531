/*
 * Presents an already saved image and reports success. The text path and the first entry of an
 * image list are each treated as a local file path, shown in a toast and opened with an
 * ACTION_VIEW intent through openImage, which picks the URI scheme by platform level.
 */
package app.share.target;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.syravia.common.share.R;

import java.io.File;
import java.util.List;

import app.util.AppUtils;
import app.util.IntentUtils;
import share.model.ShareContent;

public class SaveAlbumTarget extends ShareTarget {

    public SaveAlbumTarget(ShareContent data) {
        super(data);
    }

    @Override
    public void copy(Context context, ShareContent data) {
        // The base class copy reports success.
        super.copy(context,data);
    }

    @Override
    public String getName() {
        return "保存相册";
    }

    @Override
    public int getIconRes() {
        return R.drawable.wander_share_download_to_album;
    }

    @Override
    public int getIconSize() {
        return super.getIconSize();
    }

    @Override
    public void shareText(Context context, String text) {
        AppUtils.showToast("已保存图片到相册" + text + "赶快打开看看吧！");
        openImage(context, text);
        shareCallback.onResult(true);
    }

    @Override
    public void shareImageFiles(Context context, List<String> urls) {
        // Only the first entry is toasted and opened, and get(0) throws on an empty list, so
        // callers must pass at least one path.
        AppUtils.showToast("已保存图片到相册" + urls.get(0));
        openImage(context, urls.get(0));
        shareCallback.onResult(true);
    }


    /**
     * From API 24 the file is exposed through FileProvider under the authority of the app package
     * plus ".provider", which must match a provider declared by the app, or getUriForFile throws.
     * Older levels use a plain file URI with an image MIME type and the new-task flag; the newer
     * branch sets neither.
     */
    public static void openImage(Context context, String imgPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //高版本uri获取方式
            Uri imageUri =
                    FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(imgPath));
            Intent intent = new Intent(Intent.ACTION_VIEW, imageUri);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Any failure to start the viewer is left to IntentUtils; the caller still reports
            // true afterwards.
            IntentUtils.startActivityOrWarn(context, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(imgPath)), "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivityOrWarn(context, intent);
        }
    }
}
