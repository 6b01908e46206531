/*
 * Binds the title layout, whose LinearLayout root holds a single text view. The inflate overloads
 * create the tree and delegate to bind. bind needs only one lookup, so it throws directly instead
 * of tracking a missing id in a labeled block.
 */
package app.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.theme.R;

/**
 * A view binding for {@code app_theme_title_view_holder.xml}
 *
 * @see ViewBinding
 */
public final class AppThemeTitleViewHolderBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView appThemeTitleTv;

  public AppThemeTitleViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appThemeTitleTv) {
    this.rootView = rootView;
    this.appThemeTitleTv = appThemeTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppThemeTitleViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the inflated root element are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppThemeTitleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_theme_title_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppThemeTitleViewHolderBinding bind(@NonNull View rootView) {
    // The lookup searches the whole tree under the given root, so the text view may sit at any
    // depth inside it.
    TextView appThemeTitleTv = rootView.findViewById(R.id.app_theme_title_tv);
    if (appThemeTitleTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("appThemeTitleTv"));
    }
    // The cast needs the passed view to be a LinearLayout; otherwise a ClassCastException is
    // thrown even though the lookup succeeded.
    return new AppThemeTitleViewHolderBinding((LinearLayout) rootView, appThemeTitleTv);
  }
}
