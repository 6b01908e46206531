/*
 * Binds the default dialog header layout, whose FrameLayout root holds cancel, OK and title text
 * views. Inflation goes through bind, which checks the three IDs in the order cancel, OK, title
 * and then casts the root. The binding hands the caller direct references, so no later
 * findViewById calls are needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing dialog_header_style_default.xml.
 */
public final class DialogHeaderStyleDefaultBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot; bind requires the given root view to be of this type.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView dialogModalCancel;

  @NonNull
  public final TextView dialogModalOk;

  @NonNull
  public final TextView dialogModalTitle;

  public DialogHeaderStyleDefaultBinding(@NonNull FrameLayout root,
      @NonNull TextView dialogModalCancel, @NonNull TextView dialogModalOk,
      @NonNull TextView dialogModalTitle) {
    this.root = root;
    this.dialogModalCancel = dialogModalCancel;
    this.dialogModalOk = dialogModalOk;
    this.dialogModalTitle = dialogModalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHeaderStyleDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the header is created detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderStyleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing true there would make it return the
    // parent instead of the header root, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.dialog_header_style_default, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderStyleDefaultBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    // A break leaves this block with missingId still naming the last view tried, so the throw
    // below reports the first absent one.
    missingId: {
      missingId = "dialogModalCancel";
      TextView dialogModalCancel = rootView.findViewById(R.id.dialog_modal_cancel);
      if (dialogModalCancel == null) {
        break missingId;
      }

      missingId = "dialogModalOk";
      TextView dialogModalOk = rootView.findViewById(R.id.dialog_modal_ok);
      if (dialogModalOk == null) {
        break missingId;
      }

      missingId = "dialogModalTitle";
      TextView dialogModalTitle = rootView.findViewById(R.id.dialog_modal_title);
      if (dialogModalTitle == null) {
        break missingId;
      }

      return new DialogHeaderStyleDefaultBinding((FrameLayout) rootView, dialogModalCancel,
          dialogModalOk, dialogModalTitle);
    }
    // Example: if dialog_modal_cancel and dialog_modal_ok are found but dialog_modal_title is not,
    // the message ends in dialogModalTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
