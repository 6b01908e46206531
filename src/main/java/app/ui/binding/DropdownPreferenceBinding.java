/*
 * Binds the dropdown preference layout: a FrameLayout root containing an icon frame with its icon,
 * title and summary text, a widget frame and a spinner. Both inflate overloads end in bind, which
 * resolves the six children in field order and either builds a binding whose fields are all
 * non-null or throws naming the first missing one. Ids come from both the framework set and this
 * module's resources.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.syravia.base.ui.R;
import androidx.preference.internal.PreferenceImageView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DropdownPreferenceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PreferenceImageView icon;

  @NonNull
  public final LinearLayout iconFrame;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  public DropdownPreferenceBinding(@NonNull FrameLayout rootView, @NonNull PreferenceImageView icon,
      @NonNull LinearLayout iconFrame, @NonNull AppCompatSpinner spinner,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.spinner = spinner;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the FrameLayout itself; addView below then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.preference_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownPreferenceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "icon";
      // findViewById is generic, so a view under android.R.id.icon that is not a
      // PreferenceImageView throws ClassCastException on this assignment rather than being
      // reported as missing.
      PreferenceImageView icon = rootView.findViewById(android.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "iconFrame";
      // icon_frame and spinner are module ids while icon, summary, title and widget_frame are
      // framework ids; renaming one in the layout without changing the matching R reference here
      // makes bind report that field.
      LinearLayout iconFrame = rootView.findViewById(R.id.icon_frame);
      if (iconFrame == null) {
        break missingId;
      }

      missingId = "spinner";
      AppCompatSpinner spinner = rootView.findViewById(R.id.spinner);
      if (spinner == null) {
        break missingId;
      }

      missingId = "summary";
      TextView summary = rootView.findViewById(android.R.id.summary);
      if (summary == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(android.R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "widgetFrame";
      LinearLayout widgetFrame = rootView.findViewById(android.R.id.widget_frame);
      if (widgetFrame == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of another class fails only after every child
      // was found.
      return new DropdownPreferenceBinding((FrameLayout) rootView, icon, iconFrame, spinner,
          summary, title, widgetFrame);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
