/*
 * Binds the picture source dialog layout, a LinearLayout holding a camera text and a photo library
 * text. inflate creates the view tree and passes it to bind, which finds both text views in a
 * fixed order and builds the binding, or throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChoosePicDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final TextView photoLibraryText;

  public ChoosePicDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraText,
      @NonNull TextView photoLibraryText) {
    this.rootView = rootView;
    this.cameraText = cameraText;
    this.photoLibraryText = photoLibraryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is this layout's LinearLayout; it is added to parent only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.mine_dialog_choose_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePicDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is named in the exception.
    String missingId;
    missingId: {
      // Setting the name before the lookup keeps the reported name in step with the check that
      // breaks: if camera_text is missing the message ends in cameraText, and photo_library_text
      // is never examined.
      missingId = "cameraText";
      TextView cameraText = rootView.findViewById(R.id.camera_text);
      if (cameraText == null) {
        break missingId;
      }

      missingId = "photoLibraryText";
      TextView photoLibraryText = rootView.findViewById(R.id.photo_library_text);
      if (photoLibraryText == null) {
        break missingId;
      }

      // Cast after all lookups, so a non-LinearLayout root gives ClassCastException instead of the
      // missing-view message.
      return new ChoosePicDialogBinding((LinearLayout) rootView, cameraText, photoLibraryText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
