/*
 * Gives typed access to the material preference row: a LinearLayout root with a
 * PreferenceImageView icon, the icon frame, a title, a summary and a widget frame. inflate builds
 * the layout and passes its root to bind. bind resolves every child by ID and throws on the first
 * absent one, so each built instance has all six fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;
import androidx.preference.internal.PreferenceImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PreferenceMaterialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PreferenceImageView icon;

  @NonNull
  public final LinearLayout iconFrame;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  public PreferenceMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull PreferenceImageView icon, @NonNull LinearLayout iconFrame,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The view is attached below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceMaterialBinding bind(@NonNull View rootView) {
    String missingId;
    // A failed lookup stores its field name and breaks to the throw, skipping the rest. A root
    // missing both the icon frame and the title reports only "iconFrame".
    missingId: {
      // The view under android.R.id.icon is typed as PreferenceImageView here, unlike the plain
      // ImageView that PreferenceInformationBinding uses for the same ID.
      PreferenceImageView icon = rootView.findViewById(android.R.id.icon);
      if (icon == null) {
        missingId = "icon";
        break missingId;
      }

      LinearLayout iconFrame = rootView.findViewById(R.id.icon_frame);
      if (iconFrame == null) {
        missingId = "iconFrame";
        break missingId;
      }

      TextView summary = rootView.findViewById(android.R.id.summary);
      if (summary == null) {
        missingId = "summary";
        break missingId;
      }

      TextView title = rootView.findViewById(android.R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      LinearLayout widgetFrame = rootView.findViewById(android.R.id.widget_frame);
      if (widgetFrame == null) {
        missingId = "widgetFrame";
        break missingId;
      }

      return new PreferenceMaterialBinding((LinearLayout) rootView, icon, iconFrame, summary, title,
          widgetFrame);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
