/*
 * Binds the preference edit text dialog layout, a ScrollView containing an EditText and a message
 * TextView, both under framework ids. inflate builds the tree detached and passes it to bind,
 * which finds edit and then message, throwing with the first missing name, and otherwise wraps
 * them with the ScrollView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditTextDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView message;

  public EditTextDialogBinding(@NonNull ScrollView rootView, @NonNull EditText edit,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.edit = edit;
    this.message = message;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no generated layout parameters and stays unattached, so the
    // caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "edit";
      // Order decides the message: if both ids are missing, the error names edit because message
      // is never looked up.
      EditText edit = rootView.findViewById(android.R.id.edit);
      if (edit == null) {
        break missingId;
      }

      missingId = "message";
      TextView message = rootView.findViewById(android.R.id.message);
      if (message == null) {
        break missingId;
      }

      // Casting rootView to ScrollView after the lookups means a differently typed root is
      // reported by ClassCastException, not by the missing-view exception.
      return new EditTextDialogBinding((ScrollView) rootView, edit, message);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
