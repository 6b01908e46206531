/*
 * Binds the permission dialog layout: a RelativeLayout root with three row containers, three
 * matching icons, and title, content and next-button texts. inflate builds the tree from the
 * dynamic_permission_dialog resource, whose name differs from the class name, and hands it to
 * bind. bind resolves all nine children by ID in a fixed order and constructs the binding only
 * when every lookup succeeds. Callers therefore get either a fully populated object or a
 * NullPointerException that names one absent view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.base.R;

public final class PermissionDialogBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so passing a tree with another top-level type
   * fails there even when all nine children exist.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cunPermissionDeviceLayout;

  @NonNull
  public final LinearLayout cunPermissionLocationLayout;

  @NonNull
  public final LinearLayout cunPermissionStorageLayout;

  @NonNull
  public final TextView cunSimpleDialogTvContent;

  @NonNull
  public final TextView cunSimpleDialogTvNextBtn;

  @NonNull
  public final TextView cunSimpleDialogTvTitle;

  @NonNull
  public final ImageView permissionDialogDevice;

  @NonNull
  public final ImageView permissionDialogLocation;

  @NonNull
  public final ImageView permissionDialogStorage;

  public PermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cunPermissionDeviceLayout,
      @NonNull LinearLayout cunPermissionLocationLayout,
      @NonNull LinearLayout cunPermissionStorageLayout,
      @NonNull TextView cunSimpleDialogTvContent, @NonNull TextView cunSimpleDialogTvNextBtn,
      @NonNull TextView cunSimpleDialogTvTitle, @NonNull ImageView permissionDialogDevice,
      @NonNull ImageView permissionDialogLocation, @NonNull ImageView permissionDialogStorage) {
    this.rootView = rootView;
    this.cunPermissionDeviceLayout = cunPermissionDeviceLayout;
    this.cunPermissionLocationLayout = cunPermissionLocationLayout;
    this.cunPermissionStorageLayout = cunPermissionStorageLayout;
    this.cunSimpleDialogTvContent = cunSimpleDialogTvContent;
    this.cunSimpleDialogTvNextBtn = cunSimpleDialogTvNextBtn;
    this.cunSimpleDialogTvTitle = cunSimpleDialogTvTitle;
    this.permissionDialogDevice = permissionDialogDevice;
    this.permissionDialogLocation = permissionDialogLocation;
    this.permissionDialogStorage = permissionDialogStorage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Edit the dynamic_permission_dialog layout to change what this binding sees; any ID removed
    // from it makes bind throw.
    View root = inflater.inflate(R.layout.dynamic_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookups run in declaration order, and each break carries the most recently assigned name to
    // the throw. Only the first missing view is reported, however many are absent.
    missingId: {
      missingId = "cunPermissionDeviceLayout";
      LinearLayout cunPermissionDeviceLayout = rootView.findViewById(R.id.cun_permission_device_layout);
      if (cunPermissionDeviceLayout == null) {
        break missingId;
      }

      missingId = "cunPermissionLocationLayout";
      LinearLayout cunPermissionLocationLayout = rootView.findViewById(R.id.cun_permission_location_layout);
      if (cunPermissionLocationLayout == null) {
        break missingId;
      }

      missingId = "cunPermissionStorageLayout";
      LinearLayout cunPermissionStorageLayout = rootView.findViewById(R.id.cun_permission_storage_layout);
      if (cunPermissionStorageLayout == null) {
        break missingId;
      }

      missingId = "cunSimpleDialogTvContent";
      TextView cunSimpleDialogTvContent = rootView.findViewById(R.id.cun_simple_dialog_tv_content);
      if (cunSimpleDialogTvContent == null) {
        break missingId;
      }

      missingId = "cunSimpleDialogTvNextBtn";
      TextView cunSimpleDialogTvNextBtn = rootView.findViewById(R.id.cun_simple_dialog_tv_next_btn);
      if (cunSimpleDialogTvNextBtn == null) {
        break missingId;
      }

      missingId = "cunSimpleDialogTvTitle";
      TextView cunSimpleDialogTvTitle = rootView.findViewById(R.id.cun_simple_dialog_tv_title);
      if (cunSimpleDialogTvTitle == null) {
        break missingId;
      }

      // For example, if all three containers and all three texts resolve but the device icon does
      // not, missingId stays permissionDialogDevice. The location and storage icons are never
      // looked up.
      missingId = "permissionDialogDevice";
      ImageView permissionDialogDevice = rootView.findViewById(R.id.permission_dialog_device);
      if (permissionDialogDevice == null) {
        break missingId;
      }

      missingId = "permissionDialogLocation";
      ImageView permissionDialogLocation = rootView.findViewById(R.id.permission_dialog_location);
      if (permissionDialogLocation == null) {
        break missingId;
      }

      missingId = "permissionDialogStorage";
      ImageView permissionDialogStorage = rootView.findViewById(R.id.permission_dialog_storage);
      if (permissionDialogStorage == null) {
        break missingId;
      }

      // Every argument here is non-null, because each earlier null check would have left the
      // block.
      return new PermissionDialogBinding((RelativeLayout) rootView, cunPermissionDeviceLayout,
          cunPermissionLocationLayout, cunPermissionStorageLayout, cunSimpleDialogTvContent,
          cunSimpleDialogTvNextBtn, cunSimpleDialogTvTitle, permissionDialogDevice,
          permissionDialogLocation, permissionDialogStorage);
    }
    // The message uses the field name, not the resource ID; permissionDialogDevice here
    // corresponds to the permission_dialog_device resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
