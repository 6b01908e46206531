/*
 * Wraps the image-only slider layout. inflate creates the view tree, and bind finds its single
 * ImageView by ID and casts the root to RelativeLayout. The resulting binding holds both views as
 * final fields for the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing default_image_slider.xml.
 */
public final class DefaultImageSliderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imageItem;

  /**
   * Stores the views as given without checking them; use bind or inflate to get the lookup and the
   * cast.
   */
  public DefaultImageSliderBinding(@NonNull RelativeLayout root, @NonNull ImageView imageItem) {
    this.root = root;
    this.imageItem = imageItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at inflation so the returned view is the layout root, not the parent. The
    // optional addView below does any attaching.
    View root = inflater.inflate(R.layout.default_image_slider, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultImageSliderBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "imageItem";
      ImageView imageItem = rootView.findViewById(R.id.image_item);
      if (imageItem == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if rootView is not a RelativeLayout.
      return new DefaultImageSliderBinding((RelativeLayout) rootView, imageItem);
    }
    // For a root lacking image_item, the message reads "Missing required view with ID: imageItem".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
