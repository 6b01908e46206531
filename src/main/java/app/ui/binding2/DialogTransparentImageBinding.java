/*
 * Gives typed access to a layout holding one image view inside a LinearLayout root. inflate and
 * bind follow the same steps as the other bindings here: the single child is looked up by ID, and
 * the binding is built only if that child is found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.base.R;

public final class DialogTransparentImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dialogTransparentImageView;

  public DialogTransparentImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogTransparentImageView) {
    this.rootView = rootView;
    this.dialogTransparentImageView = dialogTransparentImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransparentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransparentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attachment false and adding the view below keeps the inflated root, not the parent,
    // as the view that bind receives.
    View root = inflater.inflate(R.layout.dialog_transparent_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransparentImageBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "dialogTransparentImageView";
      ImageView dialogTransparentImageView = rootView.findViewById(R.id.dialog_transparent_image_view);
      if (dialogTransparentImageView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the supplied root is not a LinearLayout. That
      // check comes only after the child lookup has passed.
      return new DialogTransparentImageBinding((LinearLayout) rootView, dialogTransparentImageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
