/*
 * Binds the hot label layout: a RelativeLayout root holding a LinearLayout box, an image and a
 * text view. inflate creates the tree and hands its root to bind. bind finds the three children in
 * the order box, image, text, casts the root, and returns a binding whose final fields give
 * callers direct access.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing layout_hot_label.xml.
 */
public final class LayoutHotLabelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout boxLabel;

  @NonNull
  public final ImageView imgHot;

  @NonNull
  public final TextView txtLabel;

  /**
   * Takes the views as given; only bind checks that each was found.
   */
  public LayoutHotLabelBinding(@NonNull RelativeLayout root, @NonNull LinearLayout boxLabel,
      @NonNull ImageView imgHot, @NonNull TextView txtLabel) {
    this.root = root;
    this.boxLabel = boxLabel;
    this.imgHot = imgHot;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutHotLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is held false so that the returned view is the label layout rather than the parent.
    View root = inflater.inflate(R.layout.layout_hot_label, parent, false);
    // Needs a non-null parent whenever true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotLabelBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "boxLabel";
      LinearLayout boxLabel = rootView.findViewById(R.id.box_label);
      if (boxLabel == null) {
        break missingId;
      }

      missingId = "imgHot";
      ImageView imgHot = rootView.findViewById(R.id.img_hot);
      if (imgHot == null) {
        break missingId;
      }

      missingId = "txtLabel";
      TextView txtLabel = rootView.findViewById(R.id.txt_label);
      if (txtLabel == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, otherwise ClassCastException.
      return new LayoutHotLabelBinding((RelativeLayout) rootView, boxLabel, imgHot, txtLabel);
    }
    // Example: with box_label present but img_hot absent, the lookup stops there and the message
    // ends in imgHot; txt_label is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
