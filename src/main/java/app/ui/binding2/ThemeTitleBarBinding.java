/*
 * Binds a title-bar layout whose root is itself a ThemeTitleBar. inflate builds the tree and
 * passes it to bind, which looks up the bar by ID before wrapping the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.base.R;
import com.syravia.common.base.theme.ThemeTitleBar;

public final class ThemeTitleBarBinding implements ViewBinding {
  @NonNull
  public final ThemeTitleBar rootView;

  @NonNull
  public final ThemeTitleBar themeTitleBar;

  public ThemeTitleBarBinding(@NonNull ThemeTitleBar rootView,
      @NonNull ThemeTitleBar themeTitleBar) {
    this.rootView = rootView;
    this.themeTitleBar = themeTitleBar;
  }

  @Override
  @NonNull
  public ThemeTitleBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_theme_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeTitleBarBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "themeTitleBar";
      // findViewById checks the view it is called on before its descendants. If the root carries
      // this ID, themeTitleBar and rootView are the same object.
      ThemeTitleBar themeTitleBar = rootView.findViewById(R.id.theme_title_bar);
      if (themeTitleBar == null) {
        break missingId;
      }

      // The root is cast to ThemeTitleBar, so a tree with a different top-level class fails here
      // after the lookup succeeds.
      return new ThemeTitleBarBinding((ThemeTitleBar) rootView, themeTitleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
