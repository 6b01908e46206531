/*
 * Binds the cover-item layout, a RelativeLayout holding an image and a name label. The inflate
 * overloads create the view tree and pass its root to bind. bind resolves the two children by id
 * and fails fast with a NullPointerException naming the first one that is absent.
 */
package app.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.theme.R;

/**
 * A view binding for {@code app_theme_cover_item_holder.xml}
 *
 * @see ViewBinding
 */
public final class AppThemeCoverItemHolderBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appThemeImageView;

  @NonNull
  public final TextView appThemeNameTv;

  public AppThemeCoverItemHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appThemeImageView, @NonNull TextView appThemeNameTv) {
    this.rootView = rootView;
    this.appThemeImageView = appThemeImageView;
    this.appThemeNameTv = appThemeNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppThemeCoverItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppThemeCoverItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by addView, so
    // inflate returns the inflated root rather than the parent and bind always sees the layout's
    // own top view.
    View root = inflater.inflate(R.layout.app_theme_cover_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppThemeCoverItemHolderBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before every lookup so the throw after the block knows which field failed;
    // reaching the return means both views were found.
    missing: {
      missingId = "appThemeImageView";
      ImageView appThemeImageView = rootView.findViewById(R.id.app_theme_image_view);
      if (appThemeImageView == null) {
        break missing;
      }

      missingId = "appThemeNameTv";
      TextView appThemeNameTv = rootView.findViewById(R.id.app_theme_name_tv);
      if (appThemeNameTv == null) {
        break missing;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new AppThemeCoverItemHolderBinding((RelativeLayout) rootView, appThemeImageView,
          appThemeNameTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
