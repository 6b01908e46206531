/*
 * Shows one profile cover in the picker list and saves it when the row is tapped. bindData chooses
 * between two states. A cover with an image URL shows the image, a mask and a download button. A
 * theme-color-only cover shows a label over a background taken from the current theme. A tap
 * stores the cover through CoverManager, which notifies its listeners, and then closes the hosting
 * activity.
 */
package app.theme.cover;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syravia.common.theme.R;
import com.syravia.common.theme.api.bean.AppTheme;
import com.syravia.common.theme.api.bean.ProfileCover;

import app.base.service.ServiceManager;
import app.core.base.ui.holder.BaseViewHolder;
import app.util.AppUtils;
import app.util.StringUtils;
import app.wallpaper.util.ImageSaver;
import app.theme.cover.model.ThemeService;
import rx.Subscriber;

public class ProfileCoverViewHolder extends BaseViewHolder<ProfileCover> {
    public ImageView mCoverImage;
    public TextView mSettingButton;
    public View mMaskView;
    public View mDownloadButton;

    public ProfileCoverViewHolder(ViewGroup parent) {
        super(parent, R.layout.theme_cover_view_holder);
    }

    @Override
    public void bindViews(Context context) {
        mCoverImage = findViewById(R.id.cover);
        mMaskView = findViewById(R.id.profile_cover_mask_view);
        mSettingButton = findViewById(R.id.profile_cover_setting_btn);
        mDownloadButton = findViewById(R.id.profile_cover_download_btn);
    }

    @Override
    public void bindData(ProfileCover cover) {
        // If the URL is empty and justThemeColor is false, neither branch runs and the views keep
        // whatever an earlier bind set on this reused holder.
        if (StringUtils.isNotEmpty(cover.coverUrl)) {
            loadCover(mCoverImage, cover.coverUrl);
            mSettingButton.setText("设为背景图");
            // Clears a background left over from an earlier theme-color bind.
            mCoverImage.setBackgroundResource(0);
            mMaskView.setVisibility(View.VISIBLE);
            mDownloadButton.setVisibility(View.VISIBLE);
            mSettingButton.setVisibility(View.GONE);
            mDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showToast("下载中...");
                    // onNext receives the saved location and shows it in a toast. An error shows a
                    // retry toast, and onCompleted does nothing.
                    ImageSaver.saveImageToDownloads(getContext(), cover.coverUrl).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable throwable) {
                            AppUtils.showToast("下载失败请重试");
                        }
                        @Override
                        public void onNext(String s) {
                            AppUtils.showToast("图片已下载到" + s);
                        } });
                } });
        } else if (cover.justThemeColor) {
            // The current theme is looked up through ServiceManager on every bind.
            AppTheme currentTheme = ServiceManager.getService(ThemeService.class).getCurrentTheme(getContext());
            mCoverImage.setImageResource(0);
            mSettingButton.setText("跟随主题色");
            mSettingButton.setVisibility(View.VISIBLE);
            mMaskView.setVisibility(View.GONE);
            // A night theme gets a fixed drawable. Any other theme gets its primary surface color.
            if (currentTheme.isNightTheme()) {
                mCoverImage.setBackgroundResource(R.drawable.theme_light_cover_bg);
            } else {
                mCoverImage.setBackgroundColor(currentTheme.getPrimarySurfaceColor());
            }
            mDownloadButton.setVisibility(View.GONE);
        }
        // Set on every bind for both kinds of cover, replacing the listener from the previous
        // bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverManager.getInstance().saveSelectedCover(cover);
                AppUtils.showToast("设置成功");
                // The screen is finished only when the holder's context is an Activity.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void loadCover(ImageView imageView, String url) {
        // Center-crops the image and cross-fades it in over 300 ms.
        Glide.with(imageView).load(url).transition(new DrawableTransitionOptions().crossFade(300)).centerCrop().into(imageView);
    }
}
