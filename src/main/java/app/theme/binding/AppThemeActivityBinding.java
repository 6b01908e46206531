/*
 * Holds direct references to the views of the theme-activity layout: a toolbar row with a back
 * image and a title, above a recycler list, all under a LinearLayout root. Both inflate overloads
 * create the layout without attaching it, add it to the parent only on request, and hand the root
 * to bind. bind looks up each child by id and builds the holder. Callers keep the returned object
 * and read its final fields instead of calling findViewById themselves.
 */
package app.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.theme.R;

/**
 * A view binding for {@code app_theme_activity.xml}
 *
 * @see ViewBinding
 */
public final class AppThemeActivityBinding implements ViewBinding {

  /**
   * This is the same object getRoot returns; bind casts the view it receives, so the layout's top
   * element must be a LinearLayout or a ClassCastException is thrown.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView appThemeRecyclerView;

  @NonNull
  public final LinearLayout appThemeToolbar;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView toolbarTitle;

  public AppThemeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appThemeRecyclerView, @NonNull LinearLayout appThemeToolbar,
      @NonNull ImageView backImg, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appThemeRecyclerView = appThemeRecyclerView;
    this.appThemeToolbar = appThemeToolbar;
    this.backImg = backImg;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppThemeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppThemeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; when
    // attachToParent is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.app_theme_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppThemeActivityBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records its field name in missingId before searching, and the first null result
    // breaks out of this labeled block, skipping the constructor, so the exception names exactly
    // that view; for example, a missing back_img reports backImg.
    missing: {
      missingId = "appThemeRecyclerView";
      RecyclerView appThemeRecyclerView = rootView.findViewById(R.id.app_theme_recycler_view);
      if (appThemeRecyclerView == null) {
        break missing;
      }

      missingId = "appThemeToolbar";
      LinearLayout appThemeToolbar = rootView.findViewById(R.id.app_theme_toolbar);
      if (appThemeToolbar == null) {
        break missing;
      }

      missingId = "backImg";
      ImageView backImg = rootView.findViewById(R.id.back_img);
      if (backImg == null) {
        break missing;
      }

      missingId = "toolbarTitle";
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missing;
      }

      return new AppThemeActivityBinding((LinearLayout) rootView, appThemeRecyclerView,
          appThemeToolbar, backImg, toolbarTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
