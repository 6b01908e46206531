/*
 * Gives typed access to the common_layout_empty_no_retry layout: a NestedScrollView root holding
 * addImageHintTv, errorRelativeLayout, noNetImg and viewEmptyTv. Unlike CommonLayoutEmptyBinding,
 * it has no retryBtn field and adds addImageHintTv. The inflate overloads create the tree and pass
 * it to bind. bind resolves the children in order and throws a NullPointerException naming the
 * first missing one.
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

public final class CommonLayoutEmptyNoRetryBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView addImageHintTv;

  @NonNull
  public final LinearLayout errorRelativeLayout;

  @NonNull
  public final ImageView noNetImg;

  @NonNull
  public final TextView viewEmptyTv;

  /**
   * Keeps the references as passed, with no null checks of its own; bind is the path that
   * validates them.
   */
  public CommonLayoutEmptyNoRetryBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addImageHintTv, @NonNull LinearLayout errorRelativeLayout,
      @NonNull ImageView noNetImg, @NonNull TextView viewEmptyTv) {
    this.rootView = rootView;
    this.addImageHintTv = addImageHintTv;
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
  public static CommonLayoutEmptyNoRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutEmptyNoRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_layout_empty_no_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutEmptyNoRetryBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    // Lookups run in field order, and missingId is updated before each one. If addImageHintTv is
    // absent, the exception names it even when later views are also missing.
    missingId: {
      missingId = "addImageHintTv";
      TextView addImageHintTv = rootView.findViewById(R.id.add_image_hint_tv);
      if (addImageHintTv == null) {
        break missingId;
      }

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

      missingId = "viewEmptyTv";
      TextView viewEmptyTv = rootView.findViewById(R.id.view_empty_tv);
      if (viewEmptyTv == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for any root that is not a NestedScrollView.
      return new CommonLayoutEmptyNoRetryBinding((NestedScrollView) rootView, addImageHintTv,
          errorRelativeLayout, noNetImg, viewEmptyTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
