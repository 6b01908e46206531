/*
 * Inflates or wraps the slider layout that holds an image and a title, and exposes its root and
 * three child views as final fields. Both inflate overloads end in bind, which looks up each child
 * by resource ID, casts the root to RelativeLayout and builds the binding. The constructor alone
 * does no checks. Callers then read the fields, or call getRoot to place the view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syravia.base.ui.R;

/**
 * A view binding representing default_description_slider.xml.
 */
public final class DefaultDescriptionSliderBinding implements ViewBinding {
  /**
   * Top view of the layout. getRoot returns this same instance, so it is the view a caller adds to
   * a hierarchy.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final TextView sliderTitle;

  @NonNull
  public final LinearLayout sliderTitleLayout;

  public DefaultDescriptionSliderBinding(@NonNull RelativeLayout root,
      @NonNull ImageView imageItem, @NonNull TextView sliderTitle,
      @NonNull LinearLayout sliderTitleLayout) {
    this.root = root;
    this.imageItem = imageItem;
    this.sliderTitle = sliderTitle;
    this.sliderTitleLayout = sliderTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultDescriptionSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false means no parent-derived layout parameters are
    // applied, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultDescriptionSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so layout parameters resolve against it, but attach is
    // always false here. Attaching happens below, so bind receives the layout's own root rather
    // than the parent that the inflater would return for true.
    View root = inflater.inflate(R.layout.default_description_slider, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultDescriptionSliderBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "imageItem";
      ImageView imageItem = rootView.findViewById(R.id.image_item);
      if (imageItem == null) {
        break missingId;
      }

      missingId = "sliderTitle";
      TextView sliderTitle = rootView.findViewById(R.id.slider_title);
      if (sliderTitle == null) {
        break missingId;
      }

      missingId = "sliderTitleLayout";
      LinearLayout sliderTitleLayout = rootView.findViewById(R.id.slider_title_layout);
      if (sliderTitleLayout == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; a view of another type raises
      // ClassCastException before any binding is built.
      return new DefaultDescriptionSliderBinding((RelativeLayout) rootView, imageItem, sliderTitle,
          sliderTitleLayout);
    }
    // Reached only through a break. For example, with image_item present but slider_title absent,
    // the message ends in sliderTitle, which is the field name rather than the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
