/*
 * Hosts a WebView that loads a URL taken from the TARGET_URL extra or, failing that, from the
 * intent data, and sends a stored Referer header with loads. It exposes each registered native
 * JavaScript bridge, but only to pages whose scheme and authority match one of the configured app
 * hosts. The page clients drive the toolbar's progress and title, and they re-route link clicks:
 * http(s) loads are reloaded with headers, and other schemes go to the internal router only when
 * whitelisted. Long-pressing an image or link fills pendingImageUrl, and the menu actions pass it
 * to downloadImage, which saves, shares or reports the file according to the sharePending and
 * saveImageRequested flags. File-chooser requests from the page end in onActivityResult, which
 * answers and clears filePathCallback, while other downloads go through the system DownloadManager
 * and a broadcast receiver that reports their status.
 */
package com.syravia.common.web;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.syravia.bundleframework.basic.BundlePlatform;
import com.syravia.common.theme.api.bean.AppTheme;
import com.syravia.common.web.api.bridge.AbstractJsBridge;
import com.syravia.common.web.api.bridge.Callback;
import com.syravia.common.web.api.bridge.JsBridgeHandler;
import com.syravia.common.web.bridge.JsBridgeManager;
import com.syravia.common.web.bridge.WebViewJavascriptBridge;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.permission.request.PermissionManager;
import app.base.service.ServiceManager;
import app.util.StatusBarHelper;
import app.util.StatusBarUtils;
import app.util.IntentUtils;
import app.util.Logger;
import app.util.MimeTypes;
import app.util.StringUtils;
import app.util.AppUtils;
import app.imageloader.ImageLoader;
import app.wallpaper.util.ImageSaver;
import app.content.PictureSaver;
import app.content.GifDownloader;
import app.image.DownloadWhiteList;
import app.ui.base.ThemeBaseActivity;
import share.model.ShareService;
import share.model.ShareContent;
import update.ui.service.UpdateService;
import app.webview.InfoBarController;
import app.settings.ServerConfig;
import app.webview.UrlWhitelist;
import app.diskcache.DiskCache;
import rx.Subscriber;

/**
 * 通用WebView容器
 */
public class WebContainerActivity extends ThemeBaseActivity implements DownloadListener, View.OnClickListener {
    public static final String ERROR_INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED";
    /**
     * Intent extra key for the page URL. When it is present it wins over the intent data in
     * initData, and handleIntent reads its query parameters fullScreen, outSide, forceOutSide and
     * hideToolbar.
     */
    public static final String TARGET_URL = "TARGET_URL";
    //文件上传回调
    public ValueCallback<Uri[]> filePathCallback;
    //拍照图片路径
    public String cameraImagePath;
    //webview
    public WebView webView;
    //webview容器
    public View webViewLayout;
    //设置
    public WebSettings webSettings;

    /**
     * Set to this in initData and used for toasts, system services and receiver registration, so
     * it is null until initData has run.
     */
    public Context context;

    /**
     * Both are set in onDownloadStart and read by handleDownloadStatus, which does nothing while
     * the manager is null. Only the latest id is kept, so starting a second download replaces the
     * id that completion broadcasts are checked against.
     */
    public DownloadManager downloadManager;
    public long downloadId;

    public AppBarLayout appBarLayout;

    /**
     * Starts true and mirrors the last state requested through setAppBarShown, which skips the
     * call when the requested state already equals this flag.
     */
    public boolean appBarShown = true;
    /**
     * Set by context menu id 3; the non-base64 download callbacks then return without showing the
     * save snackbar and reset the flag.
     */
    public boolean saveImageRequested = false;

    public View coordinatorLayout;

    public WebViewJavascriptBridge jsBridge;

    public ImageView fullScreenCloseImage;
    /**
     * Set by the share-image menu item before the download starts; when a download succeeds the
     * callback hands the saved file to shareImage and clears the flag.
     */
    public boolean sharePending;
    /**
     * 日志标签
     */
    public static final String TAG = "PortalWebView";
    /**
     * Request codes that tell the two file-chooser branches of onActivityResult apart.
     */
    public static final int REQUEST_CODE_CHOOSE_FILE = 2;
    public static final int REQUEST_CODE_TAKE_PHOTO = 3;
    /**
     * Destination path of the current DownloadManager download; the success snackbar shows it and
     * opens it.
     */
    public String downloadFilePath = null;

    /**
     * URL of the long-pressed link or image, or of a page-started download. For base64 data URLs,
     * downloadImage overwrites it with just the payload after the comma.
     */
    public String pendingImageUrl;
    public WebViewToolBar toolBar;
    public View loadingView;
    public InfoBarController infoBarController;
    /**
     * Referer Host
     */
    public String referHost;
    /**
     * 是否隐藏了ToolBar
     */
    public boolean toolbarHidden = false;

    /**
     * Chooses the status bar style: a transparent, dark-mode bar when the toolbar is hidden or
     * full screen is forced, and otherwise a bar in the theme colour.
     */
    @Override
    public void applyTheme(@NonNull AppTheme appTheme) {
        //toolBar 隐藏了或强制全屏时使用透明状态栏
        if (toolbarHidden || isForceFullScreen()) {
            //先设置黑暗模式 设置透明的状态栏
            StatusBarHelper.setStatusBarDarkMode(true, this);
            // Alpha 0 makes the white colour fully transparent, so page content shows under the
            // status bar.
            new StatusBarHelper.Builder().setStatusBarColor(Color.parseColor("#ffffff")).transparentStatusBar()
                    .setAlpha(0).build().apply(this);
        } else {
            StatusBarHelper.setStatusBarDarkMode(false, this);
            StatusBarUtils.setStatusBarColor(this, appTheme.getColorOnWhiteOrBlackSurface());
        }
        // The toolbar is tinted even while it is hidden, so it already matches the theme when
        // exitFullScreen shows it again.
        toolBar.setBackgroundColor(appTheme.getColorOnWhiteOrBlackSurface());
    }


    @Override
    public int getLayoutId() {
        return R.layout.acitivy_web_container;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    /**
     * Order matters here: views are looked up first, the bridge and user agent are set before any
     * load, the clients and download listener are attached before the initial loadUrl, and bridges
     * are registered last.
     */
    @Override
    public void initData(@Nullable Bundle bundle) {
        context = this;

        toolBar = findViewById(R.id.toolbar);
        // Pushes the toolbar below the status bar, since the bar can be drawn transparent over the
        // content.
        StatusBarUtils.addMarginTopForStatusBar(toolBar);
        loadingView = findViewById(R.id.web_container_loading_view);
        fullScreenCloseImage = findViewById(R.id.webview_full_screen_close_img);
        fullScreenCloseImage.setOnClickListener(this);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationIcon(R.drawable.close);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appBarLayout = findViewById(R.id.web_container_appbar_layout);
        webView = findViewById(R.id.webView);
        webViewLayout = findViewById(R.id.web_view_layout);
        infoBarController = new InfoBarController(findViewById(R.id.swipeRefreshLayout));

        // The bridge is also published through JsBridgeManager; onDestroy releases both the bridge
        // and that global reference.
        jsBridge = new WebViewJavascriptBridge(this, webView);
        JsBridgeManager.getInstance().setWebViewJavascriptBridge(jsBridge);
        // Must run before the first loadUrl, so the first request already carries the extended
        // user agent.
        setUserAgent();

        webSettings = webView.getSettings();
        //设置webview支持js
        webSettings.setJavaScriptEnabled(true);
        //设置内置缩放
        webSettings.setBuiltInZoomControls(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setDisplayZoomControls(false);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBlockNetworkImage(false);
        // Lets the page read file URLs but blocks file-URL pages from reaching other files or
        // other origins.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //不加载混合内容（https 页面中的 http 资源）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page cannot load http sub-resources at all.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webView.setWebChromeClient(new ContainerWebChromeClient());
        webView.setWebViewClient(new ContainerWebViewClient());
        webView.setDownloadListener(this);
        Intent intent = getIntent();
        // TARGET_URL takes precedence; the intent data is loaded only when it is non-empty, and
        // with neither present nothing is loaded.
        if (intent.hasExtra(TARGET_URL)) {
            handleIntent(intent);
        } else if (intent.getData() != null && StringUtils.isNotEmpty(intent.getData().toString())) {
            toolBar.setTitle("");
            webView.loadUrl(intent.getData().toString(), buildHeaders(intent.getData().toString()));
        }
        // Registering the WebView makes long presses call onCreateContextMenu.
        registerForContextMenu(webView);
        registerJsBridges();
    }

    /**
     * For each name-to-class pair held by JsBridgeManager, registers a handler that checks the
     * current page at call time and then builds a fresh bridge instance with newInstance, so each
     * bridge class needs an accessible no-argument constructor. If construction or doAction
     * throws, the exception is only printed and the callback is not answered.
     */
    private void registerJsBridges() {
        for (Map.Entry<String, Class<? extends AbstractJsBridge>> entry : JsBridgeManager.getInstance().getHasRegisterJsBridgeData().entrySet()) {
            jsBridge.register(entry.getKey(), new JsBridgeHandler() {
                @Override
                public void handler(@NonNull AbstractMap<String, Object> param, @NonNull Callback callback) {
                    // The check uses the WebView's current URL, so the bridge is refused once the
                    // page has moved to a host outside the configured list.
                    if (!isOwnPage(webView.getUrl())) {
                        AbstractJsBridge.callbackFailure(callback, "page not allowed");
                        return;
                    }
                    try {
                        AbstractJsBridge abstractJsBridge = entry.getValue().newInstance();
                        abstractJsBridge.doAction(WebContainerActivity.this, param, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Native bridges answer only pages served from the app's own hosts (ServerConfig), by scheme,
     * host and port.
     */
    private static boolean isOwnPage(String url) {
        Uri page = Uri.parse(url == null ? "" : url);
        for (String host : new String[]{ServerConfig.getCurrentHost(), ServerConfig.getCurrentApiHost(),
                ServerConfig.communityHost, ServerConfig.wallpaperHost, ServerConfig.doubiHost}) {
            Uri own = Uri.parse(host);
            if (TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getAuthority(), own.getAuthority())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps an open asset stream as a UTF-8 text/css response; the WebView reads the body from
     * this stream.
     */
    private WebResourceResponse buildCssResponse(@NonNull InputStream open) {
        return new WebResourceResponse("text/css", "UTF-8",
                open);
    }

    /**
     * Override point; when it returns true, handleIntent always enters full screen and applyTheme
     * uses the transparent status bar.
     */
    public boolean isForceFullScreen() {
        return false;
    }

    /**
     * Controls whether the file chooser dialog offers a third, any-type file option next to
     * gallery and camera.
     */
    public boolean supportsFileUpload() {
        return true;
    }

    public void onBeforeLoad() {
    }


    /**
     * Reads the TARGET_URL extra, applies the query flags, and then loads the URL. A null extra
     * makes Uri.parse throw; the catch swallows that, and the empty-URL branch then shows a toast
     * and finishes. Parse errors on a non-empty URL skip the flags but still load the page.
     */
    private void handleIntent(Intent intent) {
        String url = intent.getStringExtra(TARGET_URL);
        try {
            Uri uri = Uri.parse(url);
            // setFullScreen(true) hides the toolbar and keeps the close button hidden for pages
            // opened full screen.
            if (isForceFullScreen() || "true".equals(uri.getQueryParameter("fullScreen"))) {
                setFullScreen(true);
            }
            boolean outSide = "true".equals(uri.getQueryParameter("outSide"));
            // Hands the URL to an external browser, posts finish 100 ms later and returns before
            // any load, so this activity never shows the page.
            if (outSide) {
                openInBrowser(url);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                return;
            }

            // Handled exactly like outSide.
            boolean forceOutSide = "true".equals(uri.getQueryParameter("forceOutSide"));

            if (forceOutSide) {
                openInBrowser(url);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                return;
            }

            // Unlike full screen, this hides the whole app bar layout and sets toolbarHidden,
            // which applyTheme reads.
            if ("true".equals(uri.getQueryParameter("hideToolbar"))) {
                toolbarHidden = true;
                appBarLayout.setVisibility(View.GONE);
            } else {
                toolbarHidden = false;
                appBarLayout.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        toolBar.setTitle("");
        if (!TextUtils.isEmpty(url)) {
            // When no Referer is stored the map is empty, and the plain loadUrl is used.
            if (buildHeaders(url).size() == 0) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, buildHeaders(url));
            }

        } else {
            Toast.makeText(context, "访问链接为空", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The dialog is indeterminate and already showing when it is returned; each caller must
     * dismiss it.
     */
    public MaterialDialog createProgressDialog(String title, String msg) {
        return new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(msg)
                .title(title)
                .progress(true, 0).show();
    }

    /**
     * Hides the toolbar only, not the app bar layout. The argument tells entry from a URL flag
     * (true: close button stays hidden) apart from the menu action (false: close button shown so
     * the user can leave full screen).
     */
    private void setFullScreen(boolean loadUrl) {
        toolbarHidden = true;
        if (!loadUrl) {
            fullScreenCloseImage.setVisibility(View.VISIBLE);
        } else {
            fullScreenCloseImage.setVisibility(View.GONE);
        }
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }
    }

    public class ContainerWebViewClient extends WebViewClient {

        /**
         * Returns null when the asset cannot be opened, which lets the WebView fetch the request
         * normally.
         */
        private WebResourceResponse loadCustomCss() {
            try {
                InputStream open = getAssets().open("saucenao-new.css");
                return buildCssResponse(open);
            } catch (IOException e) {
                return null;
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any request whose URL contains this asset name is answered from the bundled
            // stylesheet, whatever its host.
            if (url.contains("saucenao-new.css")) {
                return loadCustomCss();
            }
            return super.shouldInterceptRequest(view, url);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug(TAG, "onPageStarted");
            // Bridge JavaScript is injected at page start only for pages on the configured hosts.
            if (isOwnPage(url)) {
                getJsBridge(WebContainerActivity.this).injectJavascript();
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load; no prompt is shown to continue.
            handler.cancel();
        }

        /**
         * Always returns true, so the WebView never follows a link by itself. URLs starting with
         * http (this includes https) are reloaded with the Referer header; other schemes go to the
         * router only when whitelisted and are otherwise dropped. The app bar is expanded on every
         * navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (getInfoBarController(WebContainerActivity.this) != null) {
                getInfoBarController(WebContainerActivity.this).dismiss();
            }
            if (!url.startsWith("http")) {
                if (UrlWhitelist.isWhitelisted(url)) {
                    BundlePlatform.router(WebContainerActivity.this, url);
                }
            } else {
                view.loadUrl(url, buildHeaders(url));
            }
            setAppBarShownFor(WebContainerActivity.this, true);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isAppBarShown(WebContainerActivity.this)) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setAppBarShownFor(WebContainerActivity.this, false);
                    }
                }, 1500);
            }
        }
    }

    /**
     * Suffixes compared by getImageExtension.
     */
    public class ImageSuffixes {
        public static final String JPG_EXT = ".jpg";
        public static final String PNG_EXT = ".png";
        public static final String GIF_EXT = ".gif";
        public static final String WEBP_EXT = ".webp";
    }

    public class ContainerWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            getToolBar(WebContainerActivity.this).setProgress(newProgress);
            // Content becomes visible once progress reaches 80, before the load completes; at 79
            // the loading view is still shown.
            if (newProgress >= 80) {
                webViewLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
            getToolBar(WebContainerActivity.this).setCanDrawProgress(true);
            if (view.getTitle() != null && getToolBar(WebContainerActivity.this).getTitle() != null) {
                view.getTitle().equals(getToolBar(WebContainerActivity.this).getTitle());
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are ignored. A title containing one particular host string, while the
            // toolbar title is still empty, is replaced by a loading placeholder.
            if (!TextUtils.isEmpty(title)) {
                if (title.contains("mp.weixin.qq.com") && getToolBar(WebContainerActivity.this).getTitle() != null
                        && StringUtils.isEmpty(getToolBar(WebContainerActivity.this).getTitle().toString())) {
                    getToolBar(WebContainerActivity.this).setTitle("加载中...");
                } else {
                    getToolBar(WebContainerActivity.this).setTitle(title);
                }
            }
        }

        /**
         * Keeps the page's callback and returns true, so the WebView waits until this activity
         * answers it. Cancelling the dialog answers with an empty array; a choice goes to the
         * gallery, the camera or the file picker, and onActivityResult or openCamera answers
         * later.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbackValue, FileChooserParams fileChooserParams) {
            filePathCallback = filePathCallbackValue;
            //生成文件选择器
            final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            List<String> strings = new ArrayList<>();
            strings.add("相册上传");
            strings.add("拍照上传");
            if (supportsFileUpload()) {
                strings.add("上传文件");
            }
            new MaterialDialog.Builder(WebContainerActivity.this).title("上传类型")
                    .items(strings).theme(Theme.LIGHT).cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(new Uri[0]);
                                filePathCallback = null;
                            }
                        }
                    }).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (0 == position) {
                                getContentIntent.setType("image/*");
                                chooserIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent);
                                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                                startActivityForResult(chooserIntent, REQUEST_CODE_CHOOSE_FILE);
                            } else if (1 == position) {
                                launchCamera(WebContainerActivity.this);

                            } else if (2 == position) {
                                getContentIntent.setType("*/*");
                                chooserIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent);
                                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                                startActivityForResult(chooserIntent, REQUEST_CODE_CHOOSE_FILE);
                            }
                            return true;
                        }
                    }).show();
            return true;
        }
    }

    /**
     * Static entry point so the dialog callback can reach the private openCamera.
     */
    public static void launchCamera(WebContainerActivity webContainerActivity) {
        webContainerActivity.openCamera();
    }


    /**
     * Item ids match onCreateContextMenu: 0 copies the URL, 4 opens it in a browser, Menu.FIRST
     * (1) saves the image, 2 saves and then shares it, and 3 saves without the snackbar. Share and
     * quiet save set their flag before the download, so the download callback can read it.
     */
    public MenuItem.OnMenuItemClickListener contextMenuListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case 0:
                    // 复制
                    StringUtils.copyToClipboard(getContext(WebContainerActivity.this), getPendingImageUrl(WebContainerActivity.this));
                    Snackbar.make(coordinatorLayout, String.format(getString(R.string.copy_to_clipboard), getPendingImageUrl(WebContainerActivity.this)), Snackbar.LENGTH_SHORT)
                            .show();
                    break;
                case 4:
                    openInBrowser(getPendingImageUrl(WebContainerActivity.this));
                    break;
                case Menu.FIRST:
                    runImageDownload(WebContainerActivity.this);
                    break;
                case 2:
                    setSharePending(WebContainerActivity.this, true);
                    runImageDownload(WebContainerActivity.this);
                    break;
                case 3:
                    setSaveImageRequested(WebContainerActivity.this, true);
                    runImageDownload(WebContainerActivity.this);
            }
            return true;
        }
    };

    /**
     * Static accessors that read or write fields of the activity passed in; the inner clients and
     * anonymous callbacks call them with WebContainerActivity.this.
     */
    public static WebViewToolBar getToolBar(WebContainerActivity webContainerActivity) {
        return webContainerActivity.toolBar;
    }

    public static WebViewJavascriptBridge getJsBridge(WebContainerActivity webContainerActivity) {
        return webContainerActivity.jsBridge;
    }

    public static InfoBarController getInfoBarController(WebContainerActivity webContainerActivity) {
        return webContainerActivity.infoBarController;
    }

    public static boolean isAppBarShown(WebContainerActivity webContainerActivity) {
        return webContainerActivity.appBarShown;
    }

    public static Context getContext(WebContainerActivity webContainerActivity) {
        return webContainerActivity.context;
    }

    public static String getPendingImageUrl(WebContainerActivity webContainerActivity) {
        return webContainerActivity.pendingImageUrl;
    }

    public static void runImageDownload(WebContainerActivity webContainerActivity) throws NullPointerException {
        webContainerActivity.downloadImage();
    }

    public static boolean isSharePending(WebContainerActivity webContainerActivity) {
        return webContainerActivity.sharePending;
    }

    public static boolean setSharePending(WebContainerActivity webContainerActivity, boolean sharePending) {
        webContainerActivity.sharePending = sharePending;
        return sharePending;
    }

    public static boolean setSaveImageRequested(WebContainerActivity webContainerActivity, boolean saveImageRequested) {
        webContainerActivity.saveImageRequested = saveImageRequested;
        return saveImageRequested;
    }

    public static boolean isSaveImageRequested(WebContainerActivity webContainerActivity) {
        return webContainerActivity.saveImageRequested;
    }


    /**
     * Builds the long-press menu from the hit test. A link offers open-with and copy, while an
     * image or an image inside a link offers copy, save and share. Both cases store the hit URL in
     * pendingImageUrl for the item listener.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        WebView.HitTestResult result = webView.getHitTestResult();
        int type = result.getType();
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {


            pendingImageUrl = result.getExtra();
            menu.setHeaderTitle("图片操作");
            menu.add(0, 4, 0, R.string.open_with).setOnMenuItemClickListener(contextMenuListener);
            menu.add(0, 0, 1, R.string.copy_url).setOnMenuItemClickListener(contextMenuListener);
        }
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            pendingImageUrl = result.getExtra();
            menu.setHeaderTitle("图片操作");
            menu.add(0, 0, 0, R.string.copy_url).setOnMenuItemClickListener(contextMenuListener);
            menu.add(0, Menu.FIRST, 1, R.string.save_image).setOnMenuItemClickListener(contextMenuListener);
            menu.add(0, 2, 2, "分享图片").setOnMenuItemClickListener(contextMenuListener);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_container, menu);
        return true;
    }

    /**
     * The WebView is destroyed first, then the bridge and its global reference are released, and
     * super runs last.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        if (jsBridge != null) {
            jsBridge.release();
            JsBridgeManager.getInstance().releaseWebViewJavascriptBridge();
        }
        super.onDestroy();
    }


    /**
     * Does nothing for an empty URL; otherwise it shows a progress dialog and picks a saver.
     * Base64 data URLs go to PictureSaver, URLs ending in .gif go to GifDownloader, and everything
     * else goes to ImageSaver. In each success callback, a pending share wins over a quiet save,
     * and otherwise a snackbar reports the saved path.
     */
    private void downloadImage() throws NullPointerException {
        if (TextUtils.isEmpty(pendingImageUrl)) {
            return;
        }
        final MaterialDialog progressDialog = createProgressDialog("保存图片", "正在下载...");
        if (!TextUtils.isEmpty(pendingImageUrl) && pendingImageUrl.startsWith("data:image") && pendingImageUrl.contains("base64")) {
            // For data:image/png;base64,<payload> the split yields two parts, so only <payload> is
            // passed on; with more than one comma the whole URL is kept.
            if (pendingImageUrl.contains(",")) {
                String[] split = pendingImageUrl.split(",");
                if (split.length == 2) {
                    pendingImageUrl = split[1];
                }
            }
            PictureSaver.savePicture(this, pendingImageUrl).subscribe(new Subscriber<String>() {


                @Override
                public void onCompleted() {
                    progressDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    progressDialog.dismiss();
                    setSharePending(WebContainerActivity.this, false);
                    Toast.makeText(getContext(WebContainerActivity.this), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(String path) {
                    progressDialog.dismiss();
                    if (isSharePending(WebContainerActivity.this)) {
                        Toast.makeText(getContext(WebContainerActivity.this), "正在拉起分享...", Toast.LENGTH_SHORT).show();
                        shareImage(path, WebContainerActivity.this);
                        setSharePending(WebContainerActivity.this, false);
                        return;
                    }
                    if (isSaveImageRequested(WebContainerActivity.this)) {
                        return;
                    }
                    showSaveResult(WebContainerActivity.this, "image", path);

                }
            });

        } else if (pendingImageUrl.endsWith(".gif")) {
            GifDownloader.fetchGifObservable(this, pendingImageUrl, PictureSaver.getDownloadDirectory(this), 400, 250)
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismiss();
                            AppUtils.showToast("未知错误");
                        }

                        @Override
                        public void onNext(String path) {
                            progressDialog.dismiss();
                            if (isSharePending(WebContainerActivity.this)) {
                                Toast.makeText(getContext(WebContainerActivity.this), "正在拉起分享...", Toast.LENGTH_SHORT).show();
                                shareImage(path, WebContainerActivity.this);
                                setSharePending(WebContainerActivity.this, false);
                                return;
                            }
                            if (isSaveImageRequested(WebContainerActivity.this)) {
                                setSaveImageRequested(WebContainerActivity.this, false);
                                return;
                            }
                            showSaveResult(WebContainerActivity.this, "image", path);
                        }
                    });

        } else {
            ImageSaver.saveImageToDownloads(this, pendingImageUrl).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    progressDialog.dismiss();
                    setSharePending(WebContainerActivity.this, false);
                    Toast.makeText(getContext(WebContainerActivity.this), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(String path) {


                    progressDialog.dismiss();
                    if (isSharePending(WebContainerActivity.this)) {
                        Toast.makeText(getContext(WebContainerActivity.this), "正在拉起分享...", Toast.LENGTH_SHORT).show();
                        shareImage(path, WebContainerActivity.this);
                        setSharePending(WebContainerActivity.this, false);
                        return;
                    }
                    if (isSaveImageRequested(WebContainerActivity.this)) {
                        setSaveImageRequested(WebContainerActivity.this, false);
                        return;
                    }
                    showSaveResult(WebContainerActivity.this, "image", path);
                }
            });
        }



    }


    /**
     * Back walks the WebView history first and closes the activity only when there is no history
     * left; the key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles the toolbar menu: refresh, share or copy the current URL, open it externally, close
     * on home, or enter full screen with a close button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_item_refresh) {
            refreshPage();
            return true;
        }
        if (itemId == R.id.menu_item_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
            Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.share_url));
            // A new-task flag is set on the chooser intent before it is started.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivityOrWarn(context, shareIntent);
            return true;
        }
        if (itemId == R.id.menu_item_copy_link) {
            StringUtils.copyToClipboard(context, webView.getUrl());
            Snackbar.make(coordinatorLayout, String.format(getString(R.string.copy_to_clipboard), webView.getUrl()), Snackbar.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (itemId == R.id.menu_item_open_in) {
            openInBrowser(webView.getUrl());
            return true;
        }

        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.menu_item_full_screen) {
            setFullScreen(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reverses the menu's setFullScreen(false): clears the window full-screen flag, shows the
     * toolbar and hides the close button.
     */
    private void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolBar.setVisibility(View.VISIBLE);
        fullScreenCloseImage.setVisibility(View.GONE);
    }

    public void openFile(String path) {
        AppUtils.openImage(WebContainerActivity.this, path);
    }

    public ImageLoader createImageSaver(Context context) {
        return ImageLoader.getInstance(context);
    }

    /**
     * Looks up the share service and shares the saved local file as a LOCAL_IMAGE content.
     */
    public void shareImage(String path, Context context) {
        ShareService shareService = ServiceManager.getService(ShareService.class);
        ShareContent shareContent = new ShareContent("LOCAL_IMAGE");
        shareContent.url = path;
        shareService.share(context, shareContent);
    }

    /**
     * Starts an ACTION_VIEW intent for the URL through IntentUtils.
     */
    private void openInBrowser(String url) {

        IntentUtils.startActivityOrWarn(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }


    /**
     * Returns an empty map when no Referer is stored for the host; handleIntent relies on that
     * size check.
     */
    public Map<String, String> buildHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        String referer = getReferer(url);
        if (referer != null) {
            headers.put("Referer", referer);
        }
        return headers;
    }

    public String getReferer(String url) {
        try {
            if (StringUtils.isEmpty(this.referHost)) {
                Uri uri = Uri.parse(url);
                this.referHost = uri.getHost();
            }
            return DiskCache.getString(referHost, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void enableUniversalFileAccess(WebView webView) {
        try {
            Method setUniversalAccess = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            setUniversalAccess.invoke(webView.getSettings(), true);
        } catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Despite its name, downloadFileName holds the extension of the last DownloadManager download,
     * such as ".pdf", which showSaveSnackbar turns into a MIME type.
     */
    public static String getDownloadFileName(WebContainerActivity webContainerActivity) {
        return webContainerActivity.downloadFileName;
    }

    public String downloadFileName = null;

    /**
     * Appends a space, an app-specific token chosen by the app-flavour checks, a slash and the
     * version code to the WebView's default user agent.
     */
    private void setUserAgent() {
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        String ua = defaultUserAgent + " " + (app.image.AppUtils.isSearchPictureApp() || app.image.AppUtils.isGalleryApp() ? "soutushenqi_android"
                : app.image.AppUtils.isWallpaperApp() || app.image.AppUtils.isQingmangApp() ? "yuanqibizhi_android" :
                app.image.AppUtils.isTietieApp() ? "yuanqitietie_android" : app.image.AppUtils.isJzxzApp() ? "jzxz_android" : AppUtils.getAppName() + "_android") +
                "/" + AppUtils.getVersionCode();
        webView.getSettings().setUserAgentString(ua);

    }

    /**
     * Registered for each DownloadManager download in onDownloadStart, and unregistered in
     * handleDownloadStatus once the download succeeds or fails.
     */
    public final BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadComplete(WebContainerActivity.this);
        }
    };

    public static void onDownloadComplete(WebContainerActivity webContainerActivity) {
        webContainerActivity.handleDownloadStatus();
    }

    /**
     * Queries the status of the latest download id. Success shows the file snackbar and failure
     * shows a toast, and both close the cursor and unregister the receiver. Paused shows a toast
     * and keeps listening, and other statuses are ignored.
     */
    private void handleDownloadStatus() {
        if (downloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    showSaveSnackbar("file", downloadFilePath);

                    cursor.close();
                    context.unregisterReceiver(downloadCompleteReceiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    cursor.close();
                    context.unregisterReceiver(downloadCompleteReceiver);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    Toast.makeText(context, "下载已暂停", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        pendingImageUrl = url;
        // An APK is recognised either by the URL suffix or by the extension of its MIME type; both
        // outcomes return before any other handling.
        if (url.endsWith(".apk") || ".apk".equals(MimeTypes.getExtension(mimetype))) {
            if (DownloadWhiteList.isInWhiteList(url)) {
                UpdateService updateService = ServiceManager.getService(UpdateService.class);
                updateService.startDownload(WebContainerActivity.this, url, null);
            } else {
                AppUtils.showToast("第三方应用跟本App无任何关系~请勿下载~");
            }
            return;
        }
        // downloadImage works from pendingImageUrl, which was set to this URL above.
        if ((url.startsWith("data:image") && url.contains("base64")) || mimetype.startsWith("image/")) {
            downloadImage();
            return;
        }
        String extension = MimeTypes.getExtension(mimetype);
        String lastSegment = Uri.parse(url).getLastPathSegment();
        // When the MIME type gives no extension, the dotted suffix of the last path segment is
        // used, so a URL ending in report.pdf gives ".pdf". With no dot, the extension stays empty
        // and the file gets no suffix.
        if (TextUtils.isEmpty(extension) && lastSegment != null && lastSegment.lastIndexOf(".") != -1) {
            extension = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        try {
            // 创建DownloadManager.Request对象
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            // 设置是否允许漫游
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            // Title显示在 notification, 和 下载管理器列表中
            request.setTitle("文件下载中");
            request.setDescription("请稍等..");

            // 在系统的Downloads应用中显示
            request.setVisibleInDownloadsUi(true);

            // The file goes to the public Downloads folder under a generated name plus the
            // extension.
            File destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    ImageSaver.generateFileName() + extension);
            request.setDestinationUri(Uri.fromFile(destinationFile));

            // 获取DownloadManager
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // 将请求加入请求队列
            downloadId = downloadManager.enqueue(request);
            Toast.makeText(context, "文件下载中...", Toast.LENGTH_SHORT).show();

            // The receiver is registered after enqueueing, and the path and extension are stored
            // for the completion snackbar. Any exception in this block leaves those fields
            // unchanged and shows a toast suggesting an external browser.
            context.registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadFilePath = destinationFile.getPath();
            downloadFileName = extension;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "下载失败，请点击右上角三个点，使用外部浏览器打开重试", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Resets the progress bar and shows the loading view again; onProgressChanged hides it once
     * the reload reaches 80.
     */
    public void refreshPage() {
        toolBar.setProgress(0);
        loadingView.setVisibility(View.VISIBLE);
        toolBar.setCanDrawProgress(true);
        webView.reload();

    }

    /**
     * Only the full-screen close button is wired to this listener.
     */
    @Override
    public void onClick(View view) {
        if (view == fullScreenCloseImage) {
            exitFullScreen();
        }
    }

    public static void setAppBarShownFor(WebContainerActivity webContainerActivity, boolean shown) {
        webContainerActivity.setAppBarShown(shown);
    }

    /**
     * Expands or collapses the app bar with animation and records the new state; a request for the
     * current state does nothing.
     */
    private void setAppBarShown(boolean shown) {
        if (shown == appBarShown) {
            return;
        }
        if (shown) {
            appBarShown = true;
            appBarLayout.setExpanded(true, true);

        } else {
            appBarShown = false;
            appBarLayout.setExpanded(false, true);
        }
    }

    /**
     * Matches suffixes case-sensitively in the order png, jpg, gif, webp and falls back to ".png".
     * So "a.JPG", "a.jpeg" and "a.jpg?x=1" all give ".png".
     */
    public static String getImageExtension(String imageUrl) {
        if (imageUrl.endsWith(ImageSuffixes.PNG_EXT)) {
            return ImageSuffixes.PNG_EXT;
        }

        if (imageUrl.endsWith(ImageSuffixes.JPG_EXT)) {
            return ImageSuffixes.JPG_EXT;
        }


        if (imageUrl.endsWith(ImageSuffixes.GIF_EXT)) {
            return ImageSuffixes.GIF_EXT;
        }

        if (imageUrl.endsWith(ImageSuffixes.WEBP_EXT)) {
            return ImageSuffixes.WEBP_EXT;
        }

        return ImageSuffixes.PNG_EXT;

    }

    public static void logDebug(String s) {
        Logger.debug(TAG, s);
    }

    /**
     * Shows a long snackbar with an open action. The "image" type opens the file in the image
     * viewer; any other type opens it with the MIME type derived from downloadFileName.
     */
    private void showSaveSnackbar(String type, String path) {
        String desc = "image".equals(type) ? "图片" : "文件";

        final Snackbar snackbar = Snackbar.make(coordinatorLayout, desc + "已保存至：" + path, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.blue_white))
                .setAction(R.string.open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("image".equals(type)) {
                            openFile(path);
                        } else {
                            AppUtils.openFile(WebContainerActivity.this, path, MimeTypes.getMimeType(getDownloadFileName(WebContainerActivity.this)));
                        }


                    }
                })
                .show();
    }

    public static void showSaveResult(WebContainerActivity webContainerActivity, String type, String path) {
        webContainerActivity.showSaveSnackbar(type, path);
    }


    /**
     * A URI is taken only from a non-null result with RESULT_OK. Each branch answers
     * filePathCallback and then clears it, so a later chooser request starts fresh; other request
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri uri = null;
        if (intent != null && resultCode == RESULT_OK) {
            uri = intent.getData();
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_FILE:
                if (filePathCallback == null) {
                    return;
                }
                if (uri != null) {
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
                filePathCallback = null;

                break;
            case REQUEST_CODE_TAKE_PHOTO:
                if (filePathCallback == null) {
                    return;
                }

                if (uri != null) {
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                } else if (resultCode == RESULT_OK && StringUtils.isNotEmpty(cameraImagePath)) {
                    // When the camera returns no data but reported success, the file created in
                    // openCamera is shared through the same provider authority used there.
                    filePathCallback.onReceiveValue(new Uri[]{FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider",
                            new File(cameraImagePath))});
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
                filePathCallback = null;
                break;
        }
    }


    /**
     * Asks for the camera permission. If it is granted, the method creates an empty cache file
     * named by the current millis and passes its provider URI as the capture output, then starts
     * the camera. If file creation throws, the camera still starts without an output URI. If the
     * permission is denied, the page's callback gets an empty array.
     */
    private void openCamera() {
        PermissionManager.with(this).permission(Manifest.permission.CAMERA).request(isAllGranted -> {
            if (isAllGranted) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    File imageFile = new File(getCacheDir().getPath(), System.currentTimeMillis() + ".png");
                    imageFile.createNewFile();

                    // Continue only if the File was successfully created
                    if (imageFile.exists()) {
                        cameraImagePath = imageFile.getPath();
                        Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            } else {
                AppUtils.showToast("未授权，无法打开系统相机");
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                }
            }
        });

    }
}
