/*
 * Fetches server-configured notices for a named page scenario and shows each notice at most once
 * per key. showNoticeForScenario chooses between two endpoints, and the fetch methods reject any
 * response without a key. showNoticeDialog then picks a text dialog, an image dialog with title or
 * text, or a bare image dialog, depending on which fields are filled. A DiskCache flag named
 * "NOTICE_" plus the key records that a notice was acknowledged, and it is checked before any
 * dialog is built. Fetch failures reach the caller's callback, but showNoticeForScenario ignores
 * them.
 */
package dialog.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.syravia.bundleframework.basic.BundlePlatform;
import com.syravia.common.base.R;
import com.syravia.common.base.bean.DialogNoticeData;
import com.syravia.common.theme.api.bean.AppTheme;

import java.util.HashMap;
import java.util.Map;

import app.diskcache.DiskCache;
import app.util.StringUtils;
import app.util.AppUtils;
import app.settings.ServerConfig;
import app.cloud.callback.SimpleCallback;
import app.cloud.callback.NetRequestUtil;
import app.image.ImageLoader;
import app.base.service.ServiceManager;
import app.theme.cover.model.ThemeService;

/**
 * 对话框弹窗管理
 * 文字对话框、图文对话框、图片弹窗
 */
public class DialogNoticeManager {

    /**
     * Appended to ServerConfig.getCurrentHost(); fetchHomeNotice posts form parameters to this
     * path.
     */
    public static final String HOME_DIALOG_PATH = "/v2/home/dialog";
    /**
     * Appended to the current host; fetchPopupNotice sends its request here through
     * NetRequestUtil.getRequest.
     */
    public static final String POPUP_CONFIG_PATH = "/tietie/api/config/popup";

    /**
     * 展示对话框
     */
    public static void showNotice(Context context, DialogNoticeData data) {
        // Passes straight through to showNoticeDialog.
        showNoticeDialog(context, data);
    }

    /**
     * 展示对话框提示
     */
    public static void showNoticeDialog(final Context context, final DialogNoticeData data) {
        if (context == null) {
            return;
        }
        // A finishing or destroyed Activity cannot host a window, so nothing is shown. isDestroyed
        // exists only from API 17, hence the version check. A context that is not an Activity
        // skips both checks.
        boolean isFinishing = context instanceof Activity && ((Activity) context).isFinishing();
        if (isFinishing
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (context instanceof Activity) && ((Activity) context).isDestroyed())) {
            return;
        }
        // data must not be null from here on. A key already marked shown stops the notice for
        // good, since the flag is stored in DiskCache and outlives the process.
        boolean isShow = DiskCache.getBooleanOr("NOTICE_" + data.getKey(), false);
        if (isShow) {
            return;
        }
        if (StringUtils.isNotEmpty(data.getDesc())) {
            // Turns the two-character sequence backslash-n in server text into real line breaks.
            // The result is written back into data.desc, so the caller's object is changed.
            data.desc = data.getDesc().replace("\\n", "\n");
        }
        // With no image URL, a text dialog is shown that back and outside touches cannot close.
        // The positive button is the only way out: it marks the key shown, then routes to
        // targetUrl if one is set.
        if (StringUtils.isEmpty(data.getImageUrl())) {
            new MaterialDialog.Builder(context).title(data.getTitle())
                    .theme(Theme.LIGHT)
                    .content(data.getDesc())
                    .cancelable(false)
                    .positiveColor(ContextCompat.getColor(context, R.color.red))
                    .canceledOnTouchOutside(false)
                    .positiveText("知道了")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            DiskCache.putBoolean("NOTICE_" + data.getKey(), true);
                            if (!TextUtils.isEmpty(data.getTargetUrl())) {
                                BundlePlatform.router(context, data.getTargetUrl());
                            }
                        }
                    })
                    .show();
        } else if (StringUtils.isNotEmpty(data.getDesc()) || StringUtils.isNotEmpty(data.getTitle())) {
            // With an image plus a title or description, a custom layout shows both; an image
            // alone falls through to the last branch.
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(context).theme(Theme.LIGHT).cancelable(false).canceledOnTouchOutside(false);
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_image_notice, null);
            builder.customView(dialogLayout, false);
            final ImageView imageView = dialogLayout.findViewById(R.id.dialog_image_notice_image);
            final ImageView closeImg = dialogLayout.findViewById(R.id.dialog_image_notice_close_img);
            final TextView contentTV = dialogLayout.findViewById(R.id.dialog_image_notice_content);
            final TextView tvTitle = dialogLayout.findViewById(R.id.dialog_image_notice_title);
            final TextView tvPositive = dialogLayout.findViewById(R.id.dialog_image_notice_positive_btn);
            final View llTitle = dialogLayout.findViewById(R.id.dialog_image_notice_title_layout);
            final View llRoot = dialogLayout.findViewById(R.id.dialog_image_notice_root_layout);

            ImageLoader.loadImageWithPlaceholder(context, data.getImageUrl(), imageView);
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
            contentTV.setVisibility(!TextUtils.isEmpty(data.getDesc()) ? View.VISIBLE : View.GONE);
            closeImg.setVisibility(View.VISIBLE);

            tvTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            contentTV.setText(!TextUtils.isEmpty(data.getDesc()) ? data.getDesc() : "");
            tvPositive.setText("知道了");

            // When the special-ROM check passes, the title and button are forced white. Otherwise
            // they take the current app theme's on-surface colour, and keep the layout's colours
            // when no theme is returned.
            if (!AppUtils.isSpecialRom()) {
                ThemeService themeService = ServiceManager.getService(ThemeService.class);
                AppTheme appTheme = themeService.getCurrentTheme(context);
                if (appTheme != null) {
                    tvPositive.setTextColor(appTheme.getColorOnWhiteOrBlackSurface());
                    tvTitle.setTextColor(appTheme.getColorOnWhiteOrBlackSurface());
                }
            } else {
                tvPositive.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            // Built before the listeners are attached, because both listeners close over this
            // instance.
            final MaterialDialog dialog = builder.build();
            // A tap anywhere on the root layout counts as acknowledgement and routes to targetUrl,
            // while the close icon only acknowledges. Either way the key is stored, so the notice
            // does not come back.
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiskCache.putBoolean("NOTICE_" + data.getKey(), true);
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(data.getTargetUrl())) {
                        BundlePlatform.router(context, data.getTargetUrl());
                    }
                }
            });
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DiskCache.putBoolean("NOTICE_" + data.getKey(), true);
                }
            });

            dialog.show();
        } else {
            // The key is marked shown before the dialog opens, so the flag is set even when this
            // cancelable dialog is closed by back or an outside touch.
            DiskCache.putBoolean("NOTICE_" + data.getKey(), true);
            // 展示透明对话框
            ImageNoticeDialog dialog = new ImageNoticeDialog(context);
            dialog.setTargetUrl(data.getTargetUrl());
            dialog.setImageUrl(data.getImageUrl());
            dialog.show();
        }
    }

    /**
     * 拉取首页对话框
     */
    public static void fetchHomeNotice(final String scenario, final SimpleCallback<DialogNoticeData> callback) {
        // scenario is the only form field, and the response is parsed into DialogNoticeData.
        Map<String, String> params = new HashMap<>();
        params.put("scenario", scenario);
        NetRequestUtil.postFormDefault(ServerConfig.getCurrentHost() + HOME_DIALOG_PATH, params, DialogNoticeData.class, new SimpleCallback<DialogNoticeData>() {
            @Override
            public void onSuccess(final DialogNoticeData data) {
                try {
                    // An empty key is reported as failure code 0, because a notice without a key
                    // could not be tracked as shown. A null data throws inside the try and also
                    // becomes code 0, carrying the exception message.
                    if (StringUtils.isEmpty(data.getKey())) {
                        callback.onFailure(0, "数据为空");
                    } else {
                        callback.onSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    public static void showNoticeForScenario(final Context context, String scenario) {
        // When the isTietieApp check is true, the popup-config endpoint is asked; otherwise the
        // home-dialog endpoint is. Both show the result through showNotice, and both silently drop
        // failures.
        boolean isTietie = app.image.AppUtils.isTietieApp();
        if (isTietie) {
            fetchPopupNotice(scenario, new SimpleCallback<DialogNoticeData>() {
                @Override
                public void onSuccess(DialogNoticeData data) {
                    showNotice(context, data);
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
            return;
        }
        fetchHomeNotice(scenario, new SimpleCallback<DialogNoticeData>() {
            @Override
            public void onSuccess(DialogNoticeData data) {
                showNotice(context, data);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Validates the response the same way as fetchHomeNotice, but sends the scenario through
     * NetRequestUtil.getRequest instead of a form post.
     */
    public static void fetchPopupNotice(final String scenario, final SimpleCallback<DialogNoticeData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scenario", scenario);
        NetRequestUtil.getRequest(ServerConfig.getCurrentHost() + POPUP_CONFIG_PATH, params, DialogNoticeData.class, new SimpleCallback<DialogNoticeData>() {
            @Override
            public void onSuccess(final DialogNoticeData data) {
                try {
                    if (StringUtils.isEmpty(data.getKey())) {
                        callback.onFailure(0, "数据为空");
                    } else {
                        callback.onSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * 弹窗场景
     */
    public static class ScenarioNames {
        /**
         * 首页
         */
        public static final String HOME = "home";
        /**
         * 我的页面
         */
        public static final String USER_CENTER_PAGE = "user_center_page";
        /**
         * 搜索页
         */
        public static final String SEARCH_PAGE = "search_page";
        /**
         * 搜索结果页
         */
        public static final String SEARCH_RESULT_PAGE = "search_result_page";
        /**
         * 成为会员页
         */
        public static final String OPEN_VIP_PAGE = "open_vip_page";
        /**
         * 会员中心页
         */
        public static final String VIP_CENTER_PAGE = "vip_center_page";
        /**
         * 动态视频页
         */
        public static final String DYNAMIC_VIDEO_PAGE = "dynamic_video_page";
        /**
         * 设置页
         */
        public static final String SETTING_PAGE = "setting_page";
        /**
         * 好友列表页
         */
        public static final String FRIEND_LIST_PAGE = "friend_list_page";
        /**
         * 贴贴历史页
         */
        public static final String TIETIE_HISTORY_PAGE = "tietie_history_page";
    }

}
