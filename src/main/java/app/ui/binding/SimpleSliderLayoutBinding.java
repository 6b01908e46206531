/*
 * Binds the simple_slider_layout layout, a RelativeLayout root holding one ViewPager that is
 * exposed as viewPager. The inflate overloads build the tree and call bind. bind finds the pager
 * by the simple_slider_viewpager ID and throws a NullPointerException naming it if the lookup
 * fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleSliderLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Keeps both references as given; bind is the path that ensures the pager was found.
   */
  public SimpleSliderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done by the addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.simple_slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSliderLayoutBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    missingId: {
      // The reported name follows the layout ID, so a failure message reads simpleSliderViewpager
      // rather than the field name viewPager.
      missingId = "simpleSliderViewpager";
      ViewPager viewPager = rootView.findViewById(R.id.simple_slider_viewpager);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast unchecked and must be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new SimpleSliderLayoutBinding((RelativeLayout) rootView, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
