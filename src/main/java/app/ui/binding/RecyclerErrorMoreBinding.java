/*
 * Binds the list error footer layout, which exposes only its RelativeLayout root. inflate creates
 * the layout, and bind wraps it after a null check and a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing common_recycler_errormore.xml.
 */
public final class RecyclerErrorMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  public RecyclerErrorMoreBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerErrorMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the footer detached, with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerErrorMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns this layout's root, which bind wraps. addView
    // below does any attaching and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.common_recycler_errormore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerErrorMoreBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this explicit check is what turns a null root into a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any type other than RelativeLayout raises ClassCastException.
    return new RecyclerErrorMoreBinding((RelativeLayout) rootView);
  }
}
