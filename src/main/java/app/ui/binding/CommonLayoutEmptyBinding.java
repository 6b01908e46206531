/*
 * Gives typed access to the common_layout_empty layout: a NestedScrollView root with
 * errorRelativeLayout, noNetImg, retryBtn and viewEmptyTv below it. The inflate overloads build
 * the view tree and hand it to bind. bind resolves the four children by ID in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonLayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout errorRelativeLayout;

  @NonNull
  public final ImageView noNetImg;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final TextView viewEmptyTv;

  /**
   * Assigns the views exactly as given; only bind checks that each of them exists.
   */
  public CommonLayoutEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout errorRelativeLayout, @NonNull ImageView noNetImg,
      @NonNull TextView retryBtn, @NonNull TextView viewEmptyTv) {
    this.rootView = rootView;
    this.errorRelativeLayout = errorRelativeLayout;
    this.noNetImg = noNetImg;
    this.retryBtn = retryBtn;
    this.viewEmptyTv = viewEmptyTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching the root; the parent only supplies layout params.
    // The addView below attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutEmptyBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    // The name is set before each lookup, so a break reports that view. With retryBtn and
    // viewEmptyTv both absent, the message names retryBtn.
    missingId: {
      missingId = "errorRelativeLayout";
      LinearLayout errorRelativeLayout = rootView.findViewById(R.id.error_relative_layout);
      if (errorRelativeLayout == null) {
        break missingId;
      }

      missingId = "noNetImg";
      ImageView noNetImg = rootView.findViewById(R.id.no_net_img);
      if (noNetImg == null) {
        break missingId;
      }

      missingId = "retryBtn";
      TextView retryBtn = rootView.findViewById(R.id.retry_btn);
      if (retryBtn == null) {
        break missingId;
      }

      missingId = "viewEmptyTv";
      TextView viewEmptyTv = rootView.findViewById(R.id.view_empty_tv);
      if (viewEmptyTv == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails this cast with ClassCastException.
      return new CommonLayoutEmptyBinding((NestedScrollView) rootView, errorRelativeLayout,
          noNetImg, retryBtn, viewEmptyTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
