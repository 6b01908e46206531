/*
 * Binds the base_detail_activity_origin_image layout: a RelativeLayout root holding a
 * SubsamplingScaleImageView for the large image, two ImageViews and a TextView. The inflate
 * overloads produce a detached or parent-attached root and pass it to bind. bind resolves each
 * child by id and returns an instance only if all four exist.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syravia.common.base.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class OriginImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView bigImage;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView finsh;

  @NonNull
  public final TextView largePx;

  public OriginImageBinding(@NonNull RelativeLayout rootView,
      @NonNull SubsamplingScaleImageView bigImage, @NonNull ImageView downloadIcon,
      @NonNull ImageView finsh, @NonNull TextView largePx) {
    this.rootView = rootView;
    this.bigImage = bigImage;
    this.downloadIcon = downloadIcon;
    this.finsh = finsh;
    this.largePx = largePx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is attached afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_detail_activity_origin_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginImageBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // The label lets any failed lookup jump straight to the throw with missingId set to that
    // view's field name. The first missing view, in the order bigImage, downloadIcon, finsh,
    // largePx, is the one reported.
    missingId: {
      missingId = "bigImage";
      SubsamplingScaleImageView bigImage = rootView.findViewById(R.id.big_image);
      if (bigImage == null) {
        break missingId;
      }

      missingId = "downloadIcon";
      ImageView downloadIcon = rootView.findViewById(R.id.download_icon);
      if (downloadIcon == null) {
        break missingId;
      }

      missingId = "finsh";
      ImageView finsh = rootView.findViewById(R.id.finsh);
      if (finsh == null) {
        break missingId;
      }

      missingId = "largePx";
      TextView largePx = rootView.findViewById(R.id.large_px);
      if (largePx == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new OriginImageBinding((RelativeLayout) rootView, bigImage, downloadIcon, finsh,
          largePx);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
