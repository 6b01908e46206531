/*
 * Holds typed references to the views of the web container layout so callers avoid repeated
 * findViewById calls. inflate builds the view tree from R.layout.acitivy_web_container, optionally
 * attaches it, then hands it to bind. bind looks up each of the ten child views in a fixed order
 * and builds the binding only when all of them are found. The root must be a CoordinatorLayout,
 * and a missing child aborts with a NullPointerException naming it.
 */
package app.web.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.syravia.base.ui.widget.LoadingGifView;
import com.syravia.common.web.R;
import com.syravia.common.web.WebViewToolBar;

public final class ActivityWebContainerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; coordinatorLayout is instead looked up by id
   * from this root.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LoadingGifView noNetImg;

  @NonNull
  public final RelativeLayout swipeRefreshLayout;

  /**
   * Typed as WebViewToolBar, so the view with R.id.toolbar must be of that class or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final WebViewToolBar toolbar;

  @NonNull
  public final TextView viewEmptyTv;

  @NonNull
  public final AppBarLayout webContainerAppbarLayout;

  @NonNull
  public final RelativeLayout webContainerLoadingView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webViewLayout;

  @NonNull
  public final ImageView webviewFullScreenCloseImg;

  public ActivityWebContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LoadingGifView noNetImg,
      @NonNull RelativeLayout swipeRefreshLayout, @NonNull WebViewToolBar toolbar,
      @NonNull TextView viewEmptyTv, @NonNull AppBarLayout webContainerAppbarLayout,
      @NonNull RelativeLayout webContainerLoadingView, @NonNull WebView webView,
      @NonNull LinearLayout webViewLayout, @NonNull ImageView webviewFullScreenCloseImg) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.noNetImg = noNetImg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.viewEmptyTv = viewEmptyTv;
    this.webContainerAppbarLayout = webContainerAppbarLayout;
    this.webContainerLoadingView = webContainerLoadingView;
    this.webView = webView;
    this.webViewLayout = webViewLayout;
    this.webviewFullScreenCloseImg = webviewFullScreenCloseImg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting it derive layout params
    // from parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.acitivy_web_container, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebContainerBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // A labelled block: each failed lookup breaks out past the return to the throw below, with
    // missingId naming the last view tried.
    missingId: {
      missingId = "coordinatorLayout";
      CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
      if (coordinatorLayout == null) {
        break missingId;
      }

      missingId = "noNetImg";
      LoadingGifView noNetImg = rootView.findViewById(R.id.no_net_img);
      if (noNetImg == null) {
        break missingId;
      }

      missingId = "swipeRefreshLayout";
      RelativeLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      missingId = "toolbar";
      WebViewToolBar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      missingId = "viewEmptyTv";
      TextView viewEmptyTv = rootView.findViewById(R.id.view_empty_tv);
      if (viewEmptyTv == null) {
        break missingId;
      }

      missingId = "webContainerAppbarLayout";
      AppBarLayout webContainerAppbarLayout = rootView.findViewById(R.id.web_container_appbar_layout);
      if (webContainerAppbarLayout == null) {
        break missingId;
      }

      missingId = "webContainerLoadingView";
      RelativeLayout webContainerLoadingView = rootView.findViewById(R.id.web_container_loading_view);
      if (webContainerLoadingView == null) {
        break missingId;
      }

      missingId = "webView";
      WebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        break missingId;
      }

      missingId = "webViewLayout";
      LinearLayout webViewLayout = rootView.findViewById(R.id.web_view_layout);
      if (webViewLayout == null) {
        break missingId;
      }

      missingId = "webviewFullScreenCloseImg";
      ImageView webviewFullScreenCloseImg = rootView.findViewById(R.id.webview_full_screen_close_img);
      if (webviewFullScreenCloseImg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the passed root to be a
      // CoordinatorLayout.
      return new ActivityWebContainerBinding((CoordinatorLayout) rootView, coordinatorLayout, noNetImg,
          swipeRefreshLayout, toolbar, viewEmptyTv, webContainerAppbarLayout,
          webContainerLoadingView, webView, webViewLayout, webviewFullScreenCloseImg);
    }
    // The message uses the field name, not the resource name: a missing R.id.no_net_img reports
    // "Missing required view with ID: noNetImg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
