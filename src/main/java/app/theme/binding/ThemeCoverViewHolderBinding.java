/*
 * Binds the theme-cover layout, whose CardView root holds a cover image, a download image, a plain
 * mask view and a text view used as a setting button. inflate creates the tree and passes it to
 * bind. bind resolves the four children in order and returns the holder, or throws a
 * NullPointerException naming the first field whose id is not found. The mask is held as a bare
 * View, so any view type with that id satisfies the lookup.
 */
package app.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.theme.R;

/**
 * A view binding for {@code theme_cover_view_holder.xml}
 *
 * @see ViewBinding
 */
public final class ThemeCoverViewHolderBinding implements ViewBinding {

  /**
   * Top-level card; bind casts its argument to CardView, so binding any other root view type
   * throws ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView profileCoverDownloadBtn;

  @NonNull
  public final View profileCoverMaskView;

  @NonNull
  public final TextView profileCoverSettingBtn;

  public ThemeCoverViewHolderBinding(@NonNull CardView rootView, @NonNull ImageView cover,
      @NonNull ImageView profileCoverDownloadBtn, @NonNull View profileCoverMaskView,
      @NonNull TextView profileCoverSettingBtn) {
    this.rootView = rootView;
    this.cover = cover;
    this.profileCoverDownloadBtn = profileCoverDownloadBtn;
    this.profileCoverMaskView = profileCoverMaskView;
    this.profileCoverSettingBtn = profileCoverSettingBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeCoverViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeCoverViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes resolve against it; attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.theme_cover_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeCoverViewHolderBinding bind(@NonNull View rootView) {
    String missingId;
    // The lookup order decides the message: if both cover and the download image are absent, only
    // cover is reported, because the block is left at the first null.
    missing: {
      missingId = "cover";
      ImageView cover = rootView.findViewById(R.id.cover);
      if (cover == null) {
        break missing;
      }

      missingId = "profileCoverDownloadBtn";
      ImageView profileCoverDownloadBtn = rootView.findViewById(R.id.profile_cover_download_btn);
      if (profileCoverDownloadBtn == null) {
        break missing;
      }

      missingId = "profileCoverMaskView";
      View profileCoverMaskView = rootView.findViewById(R.id.profile_cover_mask_view);
      if (profileCoverMaskView == null) {
        break missing;
      }

      missingId = "profileCoverSettingBtn";
      TextView profileCoverSettingBtn = rootView.findViewById(R.id.profile_cover_setting_btn);
      if (profileCoverSettingBtn == null) {
        break missing;
      }

      return new ThemeCoverViewHolderBinding((CardView) rootView, cover, profileCoverDownloadBtn,
          profileCoverMaskView, profileCoverSettingBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
