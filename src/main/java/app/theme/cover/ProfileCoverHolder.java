/*
 * Binds a theme cover row in the theme list. It shows the item's cover image through Glide, or the
 * default cover drawable when the cover URL is empty. A tap opens ThemeCoverFragment through
 * RouterHelper. Each onBind sets a new click listener, replacing the one the constructor set.
 * After the first bind, taps go to that anonymous listener rather than to this holder's onClick.
 */
package app.theme.cover;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.syravia.common.theme.R;
import com.syravia.common.theme.api.bean.ProfileCover;

import app.core.base.ui.holder.BaseViewHolder;
import app.image.RouterHelper;
import app.theme.model.ThemeCoverItem;
import app.theme.model.ThemeItem;

public class ProfileCoverHolder extends BaseViewHolder<ThemeItem> implements View.OnClickListener {
    public ImageView coverImage;
    public ThemeCoverItem coverItem;

    public ProfileCoverHolder(ViewGroup parent) {
        super(parent, R.layout.app_theme_cover_item_holder);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindViews(Context context) {
        coverImage = findViewById(R.id.app_theme_image_view);
    }

    @Override
    public void onBind(final ThemeItem data) {
        // The cast throws ClassCastException for any other ThemeItem subtype. ThemeAdapter creates
        // this holder only for TYPE_THEME_COVER.
        coverItem = (ThemeCoverItem) data;

        final ProfileCover cover = coverItem.cover;
        if (cover != null) {
            if (TextUtils.isEmpty(cover.coverUrl)) {
                // a cover this recycled row loaded before is cleared off the default
                Glide.with(coverImage).clear(coverImage);
                // The default goes in as a background resource, so it shows once Glide has cleared
                // the image drawable from the view.
                coverImage.setBackgroundResource(R.drawable.theme_default_cover);
            } else {
                loadCover(coverImage, cover.coverUrl);
            }
        }

        // Called on every bind, so the listener is rebuilt for each recycled row. It passes a null
        // argument bundle to the router.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.openFragment(v.getContext(),"选择背景图", ThemeCoverFragment.class.getName(), null);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Loads the image at imageUrl into coverImage, cross-fading over 300 ms.
     */
    public void loadCover(ImageView coverImage, String imageUrl) {
        // Glide.with(view) ties the request to the view's lifecycle. centerCrop fills the view and
        // trims the overflow.
        Glide.with(coverImage).load(imageUrl)
                .transition(new DrawableTransitionOptions().crossFade(300)).centerCrop().into(coverImage);
    }
}
