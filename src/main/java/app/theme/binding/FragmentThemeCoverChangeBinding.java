/*
 * Binds the cover-change fragment layout: a LinearLayout root containing one EasyRecyclerView with
 * id recycler. bind performs the single lookup and throws a NullPointerException when the id is
 * absent. The inflate overloads reach bind after creating the tree.
 */
package app.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.easyrecyclerview.EasyRecyclerView;
import com.syravia.common.theme.R;

/**
 * A view binding for {@code fragment_theme_cover_change.xml}
 *
 * @see ViewBinding
 */
public final class FragmentThemeCoverChangeBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the library's EasyRecyclerView, so the view with this id must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EasyRecyclerView recycler;

  public FragmentThemeCoverChangeBinding(@NonNull LinearLayout rootView,
      @NonNull EasyRecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeCoverChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeCoverChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, when non-null, only lends layout params until addView runs.
    View root = inflater.inflate(R.layout.fragment_theme_cover_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeCoverChangeBinding bind(@NonNull View rootView) {
    EasyRecyclerView recycler = rootView.findViewById(R.id.recycler);
    if (recycler == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("recycler"));
    }
    return new FragmentThemeCoverChangeBinding((LinearLayout) rootView, recycler);
  }
}
