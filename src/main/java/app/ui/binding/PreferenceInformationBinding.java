/*
 * Gives typed access to the information preference row: a LinearLayout root holding an icon, its
 * frame, a title, a summary and a widget frame. inflate builds the layout and passes its root to
 * bind. bind resolves every child by ID and throws if any is missing, so no field of a built
 * instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PreferenceInformationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout iconFrame;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  public PreferenceInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout iconFrame, @NonNull TextView summary, @NonNull TextView title,
      @NonNull LinearLayout widgetFrame) {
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
  public static PreferenceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets it supply layout params without attaching. With
    // attachToParent true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_information_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceInformationBinding bind(@NonNull View rootView) {
    String missingId;
    // The first failed lookup records its field name and breaks out of this block to the throw, so
    // later lookups are skipped. A root lacking only android.R.id.summary fails with "Missing
    // required view with ID: summary".
    missingId: {
      // Icon, summary, title and widget frame use framework IDs from android.R, while the icon
      // frame uses the layout's own R.id.icon_frame.
      ImageView icon = rootView.findViewById(android.R.id.icon);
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

      return new PreferenceInformationBinding((LinearLayout) rootView, icon, iconFrame, summary,
          title, widgetFrame);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
