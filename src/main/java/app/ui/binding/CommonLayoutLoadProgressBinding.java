/*
 * Gives typed access to the common_layout_load_progress layout: a NestedScrollView root holding
 * errorRelativeLayout, a LoadingGifView held in noNetImg, and viewEmptyTv. The inflate overloads
 * build the tree and call bind. bind finds the three children by ID in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.syravia.base.ui.R;
import com.syravia.base.ui.widget.LoadingGifView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonLayoutLoadProgressBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout errorRelativeLayout;

  @NonNull
  public final LoadingGifView noNetImg;

  @NonNull
  public final TextView viewEmptyTv;

  /**
   * Accepts the views as given; bind is where their presence is checked.
   */
  public CommonLayoutLoadProgressBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout errorRelativeLayout, @NonNull LoadingGifView noNetImg,
      @NonNull TextView viewEmptyTv) {
    this.rootView = rootView;
    this.errorRelativeLayout = errorRelativeLayout;
    this.noNetImg = noNetImg;
    this.viewEmptyTv = viewEmptyTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutLoadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutLoadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. The addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_load_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutLoadProgressBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    // Each name is recorded before its lookup, so a break names the failing view. If noNetImg is
    // missing, or the view with that ID is not a LoadingGifView, this step fails, in the latter
    // case through a ClassCastException on assignment.
    missingId: {
      missingId = "errorRelativeLayout";
      LinearLayout errorRelativeLayout = rootView.findViewById(R.id.error_relative_layout);
      if (errorRelativeLayout == null) {
        break missingId;
      }

      missingId = "noNetImg";
      LoadingGifView noNetImg = rootView.findViewById(R.id.no_net_img);
      if (noNetImg == null) {
        break missingId;
      }

      missingId = "viewEmptyTv";
      TextView viewEmptyTv = rootView.findViewById(R.id.view_empty_tv);
      if (viewEmptyTv == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new CommonLayoutLoadProgressBinding((NestedScrollView) rootView, errorRelativeLayout,
          noNetImg, viewEmptyTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
