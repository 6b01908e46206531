/*
 * Binds the multi-image item layout, a CardView root around a single ImageView. inflate builds the
 * view tree, and bind checks for the image by ID and casts the root, giving callers both views as
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing item_mulit_image.xml.
 */
public final class ItemMulitImageBinding implements ViewBinding {
  /**
   * CardView returned by getRoot; bind requires the root to be of this type.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView itemMulitImage;

  /**
   * Takes both views unchecked; only bind verifies the image was found.
   */
  public ItemMulitImageBinding(@NonNull CardView root, @NonNull ImageView itemMulitImage) {
    this.root = root;
    this.itemMulitImage = itemMulitImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemMulitImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMulitImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment, if requested, is done by
    // addView below, so bind still gets the card itself.
    View root = inflater.inflate(R.layout.item_mulit_image, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMulitImageBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "itemMulitImage";
      ImageView itemMulitImage = rootView.findViewById(R.id.item_mulit_image);
      if (itemMulitImage == null) {
        break missingId;
      }

      // A root that is not a CardView raises ClassCastException.
      return new ItemMulitImageBinding((CardView) rootView, itemMulitImage);
    }
    // When item_mulit_image is absent, the message ends in itemMulitImage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
