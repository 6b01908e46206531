/*
 * Binds the no-more footer layout, which exposes no child views. inflate builds it, and bind
 * null-checks and casts the root before wrapping it.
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
 * A view binding representing common_recycler_nomore.xml.
 */
public final class RecyclerNoMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  public RecyclerNoMoreBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the footer detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false. Any attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_recycler_nomore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerNoMoreBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail, this check is what makes a null root raise
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A non-RelativeLayout root raises ClassCastException.
    return new RecyclerNoMoreBinding((RelativeLayout) rootView);
  }
}
