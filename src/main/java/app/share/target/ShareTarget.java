/*
 * Base for one share destination: it holds the content to share and the caller's callback, and
 * turns a share request into the right subclass action. share() first gates membership-only
 * targets behind VipService, then switches on shareData.text to a page-link, network-image,
 * local-image or base64-image path. Those paths validate input and download or save images when
 * needed. They end in the abstract shareText for a single path, shareImageFiles for a list, or
 * copy for links. A lazily created progress dialog is shared by the download paths, and the
 * callback stored by share() must be set before any path that calls it without a null check.
 */
package app.share.target;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import app.base.service.ServiceManager;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.StringUtils;
import app.download.image.DownloadQueue;
import app.download.image.ImageLoader;
import app.content.PictureSaver;
import share.model.ShareCallback;
import share.model.ShareContent;
import app.vip.VipService;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import rx.Subscriber;
import androidx.annotation.NonNull;

public abstract class ShareTarget {
    /**
     * Built by showProgress with the first context it receives and reused after that; it stays
     * null until the first progress update.
     */
    public MaterialDialog progressDialog;

    public ShareContent shareData;
    /**
     * Set only by share(); several methods call it without a null check, so they must run after
     * share().
     */
    public ShareCallback shareCallback;

    public ShareTarget(ShareContent shareData){
        this.shareData = shareData;
    }

    public void share(Context context, ShareCallback callback){
        shareCallback = callback;
        // Only subclasses that override requiresMembership return true here; for them a non-VIP
        // user gets a blocking dialog and no share is started.
        if(requiresMembership() && !ServiceManager.getService(VipService.class).isVip()){
            new MaterialDialog.Builder(context)
                    .theme(Theme.LIGHT)
                    .title("温馨提示")
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .content("该功能为会员功能，注册/续期会员后即可无限使用哦，感谢你的支持！（开发者也需要恰饭的，敬请谅解~）")
                    .positiveText("知道了")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The callback here is the parameter, the same object just stored in
                            // shareCallback; it receives false once the dialog is acknowledged.
                            if(callback != null){
                                callback.onResult(false);
                            }
                            ServiceManager.getService(VipService.class).syncVipInfo(context);
                        }
                    })
                    .show();
        } else {
            // A missing share type shows a toast but still reports true to the callback.
            if(StringUtils.isEmpty(shareData.text)){
                AppUtils.showToast("分享类型未设置");
                if(callback != null){
                    callback.onResult(true);
                }
                return;
            }
            // The type string must exactly match one of these case-sensitive values; any other
            // value shows a toast and reports nothing to the callback.
            switch (shareData.text){
                case "PAGE_LINK":
                    sharePageLink(context, shareData);
                    break;
                case "NET_IMAGE":
                    shareImageUrls(context, shareData);
                    break;
                case "LOCAL_IMAGE":
                    shareImages(context, shareData);
                    break;
                case "BASE_64_IMAGE":
                    shareBase64Image(context, shareData);
                    break;
                default:
                    Toast.makeText(context, "暂不支持该渠道分享", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public boolean requiresMembership(){
        return false;
    }

    /**
     * Puts buildShareText's result on the clipboard; subclasses may override it, and sharePageLink
     * ends here once its check passes.
     */
    public void copy(Context context, ShareContent shareData){
        StringUtils.copyToClipboard(context, buildShareText(context, shareData));
        AppUtils.showToast("已复制到剪贴板,赶快去分享吧！");
        shareCallback.onResult(true);
    }

    public int getIconSize(){
        return AppUtils.dpToPx(6);
    }

    /**
     * A non-empty url is passed to shareText on its own. Otherwise exactly one local image goes to
     * shareText and two or more go to shareImageFiles, so subclasses see a single path and a list
     * through different methods.
     */
    public void shareImages(Context context, ShareContent shareData) {
        if(StringUtils.isNotEmpty(shareData.url)){
            shareText(context, shareData.url);
        } else {
            if (shareData.localImages == null || shareData.localImages.isEmpty()) {
                Toast.makeText(context, "分享的图片为空", Toast.LENGTH_SHORT).show();
                if(shareCallback != null){
                    shareCallback.onResult(false);
                }
                return;
            }
            if (shareData.localImages.size() == 1) {
                shareText(context, shareData.localImages.get(0));
            } else {
                shareImageFiles(context, shareData.localImages);
            }
        }
    }

    /**
     * Same shape as shareImages, but each source is downloaded first: a non-empty title is used as
     * one image address, a single entry in netImages uses ImageLoader, and two or more use
     * DownloadQueue.
     */
    public void shareImageUrls(Context context, ShareContent shareData) {
        if(StringUtils.isNotEmpty(shareData.title)){
            downloadAndShareImage(context, shareData.title);
        } else {
            if (shareData.netImages == null || shareData.netImages.isEmpty()) {
                Toast.makeText(context, "分享的图片为空", Toast.LENGTH_SHORT).show();
                if(shareCallback != null){
                    shareCallback.onResult(false);
                }
                return;
            }
            if (shareData.netImages.size() == 1) {
                downloadAndShareImage(context, shareData.netImages.get(0));
            } else {
                downloadAndShareImages(context, shareData.netImages);
            }
        }
    }

    public void sharePageLink(Context context, ShareContent shareData) {
        // The empty-link error fires only when enabled is true; with enabled false, an empty
        // appName still reaches copy.
        if (StringUtils.isEmpty(shareData.appName) && shareData.enabled) {
            Toast.makeText(context, "分享的页面链接为空", Toast.LENGTH_SHORT).show();
            if(shareCallback != null){
                shareCallback.onResult(false);
            }
            return;
        }
        copy(context, shareData);
    }

    public void shareBase64Image(final Context context, ShareContent shareData) {
        if (StringUtils.isEmpty(shareData.description)) {
            Toast.makeText(context, "base64内容为空", Toast.LENGTH_SHORT).show();
            if(shareCallback != null){
                shareCallback.onResult(false);
            }
            return;
        }
        // Only strings that start with "data:image" and contain "base64" are handled; anything
        // else returns with no toast and no callback.
        if (shareData.description.startsWith("data:image") && shareData.description.contains("base64")) {
            String base64 = shareData.description;
            // strip the data URI header and keep only the encoded payload
            if (shareData.description.contains(",")) {
                // For "data:image/png;base64,XYZ" the split gives two parts and only "XYZ" is
                // kept. If the payload held another comma, the split would give three parts and
                // the whole string would be passed on unchanged.
                String[] base64Arr = shareData.description.split(",");
                if (base64Arr.length == 2) {
                    base64 = base64Arr[1];
                }
            }
            // PictureSaver emits the saved file path, which is shared as a single file through
            // shareText; onCompleted is empty, so completion alone reports nothing.
            PictureSaver.savePicture(context, base64).subscribe(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    AppUtils.showToast("图片下载失败");
                    if(shareCallback != null){
                        shareCallback.onResult(false);
                    }
                }

                @Override
                public void onNext(String s) {
                    shareText(context, s);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    public void downloadAndShareImage(final Context context, String path) {
        ImageLoader.loadImage(context, path, new ImageLoader.ImageCallback() {
            @Override
            public void onSuccess(String filePath) {
                // Dismissed before sharing or failing, since onProgress may have opened the dialog
                // during the download.
                dismissProgress();
                shareText(context, filePath);
            }

            @Override
            public void onFailure(String errMsg) {
                dismissProgress();
                Toast.makeText(context, "图片下载失败无法分享，请重试", Toast.LENGTH_SHORT).show();
                if(shareCallback != null){
                    shareCallback.onResult(false);
                }
            }

            @Override
            public void onProgress(String progress) {
                // The progress string goes to showProgress, which parses it as an integer
                // percentage.
                showProgress(context, progress);
            }
        });
    }

    public void downloadAndShareImages(final Context context, List<String> images) {
        // Progress is shown per finished item, and onComplete shares whatever paths come back. The
        // success, failed and total counts are ignored, so a partial download is still shared.
        DownloadQueue.getInstance().start(context, images.toArray(new String[]{}), new DownloadQueue.Listener() {
            @Override
            public void onComplete(int success, int failed, int total, List<String> paths) {
                shareImageFiles(context, paths);
                dismissProgress();
            }

            @Override
            public void onError(String s) {
                dismissProgress();
                Toast.makeText(context, "图片下载失败无法分享，请重试", Toast.LENGTH_SHORT).show();
                if(shareCallback != null){
                    shareCallback.onResult(false);
                }
            }

            @Override
            public void onItemProgress(int index, int total, String percent) {
                // This is the share of items done, as a whole percentage, for example index 3 of
                // total 4 gives "75". Float division is used so the result is not truncated to 0.
                showProgress(context, ((int) (((float) index) / total * 100)) + "");
            }
        });
    }

    public void showProgress(Context context, String progress) {
        try {
            // Built once so that repeated progress updates reuse one dialog rather than stacking
            // new ones.
            if (progressDialog == null) {
                progressDialog = new MaterialDialog.Builder(context)
                        .theme(Theme.LIGHT)
                        .title("处理图片中...")
                        .cancelable(false)
                        .progress(false, 100)
                        .build();
            }
            progressDialog.setMaxProgress(100);
            // A non-numeric string throws here and the catch swallows it, so that update is
            // skipped and the dialog is not shown for it.
            progressDialog.setProgress(Integer.parseInt(progress));
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        // Does nothing when no progress was ever shown, so the failure paths can call it
        // unconditionally.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }



    /**
     * Builds a web card for the given platform through the UMeng share library. The title prefers
     * thumbnail, then channel, then a fixed fallback, while the description uses the reverse
     * order, channel then thumbnail.
     */
    public void shareWebPage(Context context, ShareContent shareData, SHARE_MEDIA shareMedia){
        UMWeb web = new UMWeb(shareData.appName);
        web.setTitle(StringUtils.isNotEmpty(shareData.thumbnail) ? shareData.thumbnail :
                (StringUtils.isNotEmpty(shareData.channel) ? shareData.channel : "我有好东西分享给你！"));
        // A non-empty tag is used as the thumbnail's image address. Otherwise a non-zero position
        // goes to the int UMImage constructor, and with neither set no thumbnail is added.
        if(StringUtils.isNotEmpty(shareData.tag)){
            web.setThumb(new UMImage(context, shareData.tag));
        } else if(shareData.position != 0){
            web.setThumb(new UMImage(context, shareData.position));
        }
        web.setDescription(StringUtils.isNotEmpty(shareData.channel) ? shareData.channel :
                (StringUtils.isNotEmpty(shareData.thumbnail) ? shareData.thumbnail : "赶快打开看看吧~"));
        Activity activity;
        // ShareAction needs an Activity, so a non-Activity context falls back to the top of
        // ActivityStack.
        if(context instanceof Activity){
            activity = (Activity) context;
        } else {
            activity = ActivityStack.getTopActivity();
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .share();
        // True is reported as soon as the share is launched, not after the platform confirms it.
        shareCallback.onResult(true);
    }

    /**
     * A non-empty shareId is returned alone. Otherwise appName is prefixed by channel and "
     * 访问链接：", then by thumbnail and a space; with thumbnail "T", an empty channel and appName "L"
     * the result is "T L".
     */
    public String buildShareText(Context context, ShareContent shareData){
        if(StringUtils.isNotEmpty(shareData.shareId)){
            return shareData.shareId;
        }
        String shareText = shareData.appName;
        if(StringUtils.isNotEmpty(shareData.channel)){
            shareText = shareData.channel + " 访问链接：" + shareText;
        }
        return StringUtils.isNotEmpty(shareData.thumbnail) ?  shareData.thumbnail + " " + shareText : shareText;
    }

    public abstract String getName();

    public abstract int getIconRes();

    /**
     * Receives two or more local image paths from shareImages, or the paths that DownloadQueue
     * returns.
     */
    public abstract void shareImageFiles(Context context, List<String> images);

    /**
     * Receives one path: a local, downloaded or saved image file, or shareData.url.
     */
    public abstract void shareText(Context context, String path);
}
