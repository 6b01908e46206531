/*
 * Binds the theme-item layout: an image, a name label and a separate icon image under a
 * RelativeLayout root. Both inflate overloads end in bind, which resolves the three children in a
 * fixed order. It either returns the holder or throws, naming the first missing id.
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
 * A view binding for {@code app_theme_item_view_holder.xml}
 *
 * @see ViewBinding
 */
public final class AppThemeItemViewHolderBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appThemeImageView;

  @NonNull
  public final TextView appThemeNameTv;

  /**
   * Third view resolved by bind; because it is checked last, it is only reported missing after the
   * image and the name label were both found.
   */
  @NonNull
  public final ImageView appThemeSelectedIconImg;

  public AppThemeItemViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appThemeImageView, @NonNull TextView appThemeNameTv,
      @NonNull ImageView appThemeSelectedIconImg) {
    this.rootView = rootView;
    this.appThemeImageView = appThemeImageView;
    this.appThemeNameTv = appThemeNameTv;
    this.appThemeSelectedIconImg = appThemeSelectedIconImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppThemeItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppThemeItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.app_theme_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppThemeItemViewHolderBinding bind(@NonNull View rootView) {
    String missingId;
    // A break jumps to the throw below, and the exception text is the fixed prefix followed by
    // missingId, e.g. "Missing required view with ID: appThemeNameTv".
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

      missingId = "appThemeSelectedIconImg";
      ImageView appThemeSelectedIconImg = rootView.findViewById(R.id.app_theme_selected_icon_img);
      if (appThemeSelectedIconImg == null) {
        break missing;
      }

      return new AppThemeItemViewHolderBinding((RelativeLayout) rootView, appThemeImageView,
          appThemeNameTv, appThemeSelectedIconImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
