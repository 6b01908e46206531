/*
 * Binds the simple_menu_recycler_view layout, whose only named view is its RecyclerView root, so
 * the binding holds just that root. The inflate overloads create the view and pass it to bind.
 * bind has no children to look up; it only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleMenuRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public SimpleMenuRecyclerViewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMenuRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMenuRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the addView below attaches when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_menu_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMenuRecyclerViewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only case reported as a
    // NullPointerException, and its message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than RecyclerView fails this cast with ClassCastException.
    return new SimpleMenuRecyclerViewBinding((RecyclerView) rootView);
  }
}
