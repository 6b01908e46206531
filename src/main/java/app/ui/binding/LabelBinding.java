/*
 * Gives typed access to the label layout's root and three child views. inflate builds the layout
 * and hands its root to bind, and bind can also take a root that is already inflated. bind finds
 * each child by ID and throws if one is absent, so every instance has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout boxLabel;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView txtLabel;

  public LabelBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout boxLabel,
      @NonNull ImageView imgDelete, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.boxLabel = boxLabel;
    this.imgDelete = imgDelete;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    String missingId;
    // A failed lookup stores the field name and breaks out, so the error names the first missing
    // view in lookup order. For example, a root that has box_label but no img_delete gives
    // "Missing required view with ID: imgDelete".
    missingId: {
      LinearLayout boxLabel = rootView.findViewById(R.id.box_label);
      if (boxLabel == null) {
        missingId = "boxLabel";
        break missingId;
      }

      ImageView imgDelete = rootView.findViewById(R.id.img_delete);
      if (imgDelete == null) {
        missingId = "imgDelete";
        break missingId;
      }

      TextView txtLabel = rootView.findViewById(R.id.txt_label);
      if (txtLabel == null) {
        missingId = "txtLabel";
        break missingId;
      }

      return new LabelBinding((RelativeLayout) rootView, boxLabel, imgDelete, txtLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
