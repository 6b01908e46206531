/*
 * Binds the ui_view_tab layout: a RelativeLayout root holding a LinearLayout exposed as
 * tabsContainer. The inflate overloads create the tree and pass it to bind. bind looks up
 * tabsContainer by ID and throws a NullPointerException naming it if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UiViewTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout tabsContainer;

  /**
   * Stores the two views as passed; only bind checks that tabsContainer exists.
   */
  public UiViewTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tabsContainer) {
    this.rootView = rootView;
    this.tabsContainer = tabsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiViewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params but no attachment; the addView below attaches only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_view_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiViewTabBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    // There is a single lookup, so a break can only mean tabsContainer was not found under the
    // root.
    missingId: {
      missingId = "tabsContainer";
      LinearLayout tabsContainer = rootView.findViewById(R.id.tabs_container);
      if (tabsContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new UiViewTabBinding((RelativeLayout) rootView, tabsContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
