/*
 * Gives typed access to the common_layout_error layout: a NestedScrollView root holding
 * commonRetryLoadData, errorReasonInfo, an errorRelativeLayout that is a RelativeLayout here,
 * noNetImg and viewErrorHelp. The inflate overloads produce the view tree and give it to bind.
 * bind looks up the five children by ID in a fixed order and throws a NullPointerException naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonLayoutErrorBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView commonRetryLoadData;

  @NonNull
  public final TextView errorReasonInfo;

  @NonNull
  public final RelativeLayout errorRelativeLayout;

  @NonNull
  public final ImageView noNetImg;

  @NonNull
  public final TextView viewErrorHelp;

  /**
   * Stores the six views unchanged; it trusts its caller, so construct through bind to get views
   * that were checked to exist.
   */
  public CommonLayoutErrorBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView commonRetryLoadData, @NonNull TextView errorReasonInfo,
      @NonNull RelativeLayout errorRelativeLayout, @NonNull ImageView noNetImg,
      @NonNull TextView viewErrorHelp) {
    this.rootView = rootView;
    this.commonRetryLoadData = commonRetryLoadData;
    this.errorReasonInfo = errorReasonInfo;
    this.errorRelativeLayout = errorRelativeLayout;
    this.noNetImg = noNetImg;
    this.viewErrorHelp = viewErrorHelp;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built with no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params without attaching. The
    // addView below attaches only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.common_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutErrorBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is missing.
    String missingId;
    // missingId is reassigned before every lookup, so the break target reads the name of the view
    // that failed. With errorReasonInfo and viewErrorHelp both absent, the message names
    // errorReasonInfo.
    missingId: {
      missingId = "commonRetryLoadData";
      TextView commonRetryLoadData = rootView.findViewById(R.id.common_retry_load_data);
      if (commonRetryLoadData == null) {
        break missingId;
      }

      missingId = "errorReasonInfo";
      TextView errorReasonInfo = rootView.findViewById(R.id.error_reason_info);
      if (errorReasonInfo == null) {
        break missingId;
      }

      missingId = "errorRelativeLayout";
      RelativeLayout errorRelativeLayout = rootView.findViewById(R.id.error_relative_layout);
      if (errorRelativeLayout == null) {
        break missingId;
      }

      missingId = "noNetImg";
      ImageView noNetImg = rootView.findViewById(R.id.no_net_img);
      if (noNetImg == null) {
        break missingId;
      }

      missingId = "viewErrorHelp";
      TextView viewErrorHelp = rootView.findViewById(R.id.view_error_help);
      if (viewErrorHelp == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a NestedScrollView.
      return new CommonLayoutErrorBinding((NestedScrollView) rootView, commonRetryLoadData,
          errorReasonInfo, errorRelativeLayout, noNetImg, viewErrorHelp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
