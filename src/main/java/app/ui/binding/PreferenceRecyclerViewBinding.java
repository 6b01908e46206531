/*
 * Wraps a layout whose root is a RecyclerView and binds the RecyclerView found under R.id.list.
 * inflate creates the layout and passes its root to bind, which throws if that ID is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syravia.base.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PreferenceRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  public PreferenceRecyclerViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceRecyclerViewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        missingId = "list";
        break missingId;
      }

      // Both fields may refer to the same view when the root itself carries R.id.list, since
      // findViewById also checks the view it is called on.
      return new PreferenceRecyclerViewBinding((RecyclerView) rootView, list);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
