/*
 * Drives WebContainerActivity under Robolectric. The tests cover opening by route, title and
 * progress in the toolbar, back through history, which pages the bridge answers, the outSide flag,
 * the options and long-press menus, downloads by kind, image saving and sharing, and the file
 * chooser. Services the activity calls are swapped for recording proxies in the static
 * ServiceManager.services and removed after each test. Clipboard, DownloadManager, permissions and
 * content resolver answers come from Robolectric shadows, and many steps idle the main looper
 * because the activity posts work there.
 */
package com.syravia.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syravia.bundleframework.basic.BundlePlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.service.ServiceManager;
import app.diskcache.DiskCache;
import app.util.permission.PermissionHelper;
import app.settings.ServerConfig;
import share.model.ShareContent;
import share.model.ShareService;
import update.ui.service.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class WebContainerActivityTest {
  /**
   * A host other than the app's own server, used where a foreign page is meant.
   */
  static final String URL = "https://example.com/page?a=1";
  Application app = RuntimeEnvironment.getApplication();
  /**
   * Maps a proxied method's name to its arguments; a second call of the same name replaces the
   * first.
   */
  Map<String, Object[]> calls = new HashMap<>();

  /**
   * Builds the container through create, start and resume with the URL as its TARGET_URL extra.
   */
  WebContainerActivity open(String url) {
    Intent intent = new Intent(app, WebContainerActivity.class).putExtra(WebContainerActivity.TARGET_URL, url);
    return Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
  }

  /**
   * Installs a dynamic proxy for the service interface whose every call is recorded in calls by
   * method name.
   */
  void record(Class<?> service) {
    ServiceManager.services.put(service, Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (p, m, a) -> calls.put(m.getName(), a)));
  }

  /**
   * ServiceManager.services is static, so the proxies must be removed or they would leak into
   * later tests.
   */
  @After
  public void forget() {
    ServiceManager.services.remove(ShareService.class);
    ServiceManager.services.remove(UpdateService.class);
  }

  /**
   * Reads the text of the first clip item; it needs something to have been copied.
   */
  String clip() {
    return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
  }

  @Test
  public void routeOpensTheUrlWithTitleAndProgressAndBackWalksHistory() {
    // The router turns the https URL into an intent for the container; idling lets it start, and
    // that intent then builds the activity.
    BundlePlatform.router(app, URL);
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedActivity();
    WebContainerActivity a = Robolectric.buildActivity(WebContainerActivity.class, started).setup().get();
    ShadowWebView web = shadowOf(a.webView);
    assertEquals(URL, web.getLastLoadedUrl());
    // The Chrome client is called by hand in place of a real page load.
    web.getWebChromeClient().onReceivedTitle(a.webView, "Page");
    web.getWebChromeClient().onProgressChanged(a.webView, 90);
    assertEquals("Page", a.toolBar.getTitle());
    assertEquals(90, a.toolBar.getProgress());
    assertEquals(View.VISIBLE, a.appBarLayout.getVisibility());
    assertEquals(View.GONE, a.loadingView.getVisibility());
    // While history can go back, the back key must go back once and keep the activity open;
    // without history it finishes it.
    web.setCanGoBack(true);
    a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    assertTrue(web.getGoBackInvocations() == 1 && !a.isFinishing());
    web.setCanGoBack(false);
    a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    assertTrue(a.isFinishing());
  }

  @Test
  public void finishCurrentActivityRouteClosesTheWebContainer() {
    WebContainerActivity a = open(URL);
    // The finishCurrentActivity route with the container's class name must close it.
    BundlePlatform.router(app, "syravia://finishCurrentActivity?activityName=" + WebContainerActivity.class.getName());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(a.isFinishing());
  }

  @Test
  public void bridgesAnswerOnlyTheAppsOwnPagesAndMixedContentIsRefused() {
    WebContainerActivity other = open(URL);
    // A page on a foreign host must be refused mixed content and its finishPage message ignored;
    // the same message from a page on ServerConfig's current host closes the container.
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, other.webView.getSettings().getMixedContentMode());
    other.jsBridge.postMessage("{\"handlerName\":\"finishPage\",\"data\":{}}");
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(other.isFinishing());
    WebContainerActivity own = open(ServerConfig.getCurrentHost() + "/page");
    own.jsBridge.postMessage("{\"handlerName\":\"finishPage\",\"data\":{}}");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(own.isFinishing());
  }

  @Test
  public void outSideOpensTheBrowserInsteadOfLoading() {
    // outSide=true must start a view of the URL elsewhere, load nothing itself, and finish within
    // 100 ms.
    WebContainerActivity a = open("https://example.com/?outSide=true");
    assertEquals("https://example.com/?outSide=true", shadowOf(a).getNextStartedActivity().getDataString());
    assertNull(shadowOf(a.webView).getLastLoadedUrl());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(a.isFinishing());
  }

  @Test
  public void menuItems() {
    WebContainerActivity a = open(URL);
    // Each getNextStartedActivity takes one intent, so each check follows its own click: share
    // wraps the URL as EXTRA_TEXT inside a chooser, and open-in sends ACTION_VIEW.
    shadowOf(a).clickMenuItem(R.id.menu_item_refresh);
    assertEquals(1, shadowOf(a.webView).getReloadInvocations());
    shadowOf(a).clickMenuItem(R.id.menu_item_share);
    Intent chooser = shadowOf(a).getNextStartedActivity();
    assertEquals(URL, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    shadowOf(a).clickMenuItem(R.id.menu_item_copy_link);
    assertEquals(URL, clip());
    shadowOf(a).clickMenuItem(R.id.menu_item_open_in);
    Intent view = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW + " " + URL, view.getAction() + " " + view.getDataString());
    shadowOf(a).clickMenuItem(R.id.menu_item_full_screen);
    assertEquals(View.GONE, a.toolBar.getVisibility());
  }

  /**
   * Fakes a long press: sets the WebView's hit result, then collects the items the activity adds
   * to a proxied ContextMenu in order. It reads the item id from add's second argument, as in the
   * four-argument add, and other menu methods return null.
   */
  List<RoboMenuItem> longPress(WebContainerActivity a, int type, String extra) {
    shadowOf(a.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
    List<RoboMenuItem> items = new ArrayList<>();
    a.onCreateContextMenu((ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(), new Class[]{ContextMenu.class}, (p, m, args) -> {
      if (!m.getName().equals("add")) return null;
      RoboMenuItem item = new RoboMenuItem((int) args[1]);
      items.add(item);
      return item;
    }), a.webView, null);
    return items;
  }

  @Test
  public void longPressOnALinkOpensOrCopiesIt() {
    WebContainerActivity a = open(URL);
    // For a link the first item opens it and the second copies it.
    List<RoboMenuItem> items = longPress(a, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/link");
    items.get(0).click();
    assertEquals("https://example.com/link", shadowOf(a).getNextStartedActivity().getDataString());
    items.get(1).click();
    assertEquals("https://example.com/link", clip());
  }

  @Test
  public void longPressOnAnImageSavesAndSharesIt() throws Exception {
    // Sharing is recorded, storage permission granted, and an output stream registered at the
    // first image row's URI so the save lands in written.
    record(ShareService.class);
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ByteArrayOutputStream written = new ByteArrayOutputStream();
    shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), written);
    WebContainerActivity a = open(URL);
    List<RoboMenuItem> items = longPress(a, WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64,iVBORw0KGgo=");
    // An image gets three items; the third saves and then shares.
    assertEquals(3, items.size());
    items.get(2).click();
    // The save runs off the main thread, so this polls up to 100 times 50 ms, about 5 s, idling
    // each round so posted callbacks run.
    for (int i = 0; i < 100 && !calls.containsKey("share"); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    ShareContent shared = (ShareContent) calls.get("share")[1];
    // share's second argument is the ShareContent; its url must be a path under Pictures/, and all
    // 8 decoded bytes of the data URI must reach the stream.
    assertTrue(shared.url, shared.url.startsWith("Pictures/") && written.size() == 8);
  }

  @Test
  public void downloadsGoByKind() {
    record(UpdateService.class);
    // Puts example.com on the white list that APK downloads are checked against.
    DiskCache.putString("cykj_download_apk_white_url_list", "example.com");
    WebContainerActivity a = open(URL);
    // A white-listed APK goes to UpdateService.startDownload with the URL as its second argument.
    // An APK from another host only shows the toast, and a PNG opens a dialog.
    a.onDownloadStart("https://example.com/a.apk", "", "", "application/vnd.android.package-archive", 1);
    assertEquals("https://example.com/a.apk", calls.get("startDownload")[1]);
    a.onDownloadStart("https://other.org/b.apk", "", "", "", 1);
    assertEquals("第三方应用跟本App无任何关系~请勿下载~", ShadowToast.getTextOfLatestToast());
    a.onDownloadStart("https://example.com/c.png", "", "", "image/png", 1);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    // Any other file goes to DownloadManager under downloadId, and its receiver stays registered
    // until the completion broadcast.
    a.onDownloadStart("https://example.com/d.zip", "", "", "application/zip", 1);
    DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    // The request is marked successful before the broadcast, so the receiver sees a finished
    // download.
    shadowOf(shadowOf(dm).getRequest(a.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    assertTrue(registered(a));
    a.downloadCompleteReceiver.onReceive(a, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    assertFalse(registered(a));

    // With no known type and no dot in the path, the file name gets no extension from the host.
    a.onDownloadStart("https://example.com/get", "", "", "application/force-download", 1);
    assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(a.downloadFilePath).getParentFile());
  }

  /** Answers the pending system permission request with a refusal. */
  void refusePermission(WebContainerActivity a) {
    // Idling first lets PermissionHelper add its request fragment. The test then answers request
    // code 1 with a denial and idles again so the failure handling runs.
    shadowOf(Looper.getMainLooper()).idle();
    PermissionHelper.RequestFragment fragment = (PermissionHelper.RequestFragment)
        a.getFragmentManager().findFragmentByTag(PermissionHelper.RequestFragment.class.getName());
    fragment.onRequestPermissionsResult(1, fragment.permissions, new int[]{PackageManager.PERMISSION_DENIED});
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aFailedImageSaveClosesItsDialogAndSaysSo() {
    // Storage is denied so that the second save stops at the permission request.
    shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    WebContainerActivity a = open(URL);
    longPress(a, WebView.HitTestResult.IMAGE_TYPE, null).get(1).click(); // an image with no address saves nothing
    assertNull(ShadowDialog.getLatestDialog());
    longPress(a, WebView.HitTestResult.IMAGE_TYPE, "https://example.com/x.png").get(1).click();
    // The progress dialog opened by the save must close once the permission is refused, and a
    // toast must explain why.
    Dialog progress = ShadowDialog.getLatestDialog();
    refusePermission(a);
    assertFalse(progress.isShowing());
    assertEquals("获取外部存储权限失败，请重启手机试试2", ShadowToast.getTextOfLatestToast());
  }

  boolean registered(WebContainerActivity a) {
    // Looks for this very receiver instance among the app's registered receivers.
    return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == a.downloadCompleteReceiver);
  }

  @Test
  public void fileChooserHandsThePickedFileToThePage() {
    WebContainerActivity a = open(URL);
    List<Uri> got = new ArrayList<>();
    ValueCallback<Uri[]> callback = uris -> got.addAll(java.util.Arrays.asList(uris));
    // A picked content URI with RESULT_OK must reach the page's callback unchanged.
    shadowOf(a.webView).getWebChromeClient().onShowFileChooser(a.webView, callback, null);
    a.onActivityResult(WebContainerActivity.REQUEST_CODE_CHOOSE_FILE, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
    assertEquals("content://x/1", got.get(0).toString());

    // Backing out of the camera, or refusing it, answers the page with no file.
    List<Integer> answers = new ArrayList<>();
    shadowOf(a.webView).getWebChromeClient().onShowFileChooser(a.webView, uris -> answers.add(uris.length), null);
    // The photo path names a file that was never written, so a cancelled camera answers an empty
    // array.
    a.cameraImagePath = new File(app.getCacheDir(), "empty.png").getPath();
    a.onActivityResult(WebContainerActivity.REQUEST_CODE_TAKE_PHOTO, Activity.RESULT_CANCELED, null);
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    shadowOf(a.webView).getWebChromeClient().onShowFileChooser(a.webView, uris -> answers.add(uris.length), null);
    MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
    // onItemSelected needs a row view, so one list row of the dialog library is inflated for it.
    View row = LayoutInflater.from(a).inflate(com.afollestad.materialdialogs.R.layout.md_listitem_singlechoice, null);
    // Choosing row 1, the photo upload, with camera denied leads to a refusal that answers an
    // empty array too, giving [0, 0] in all.
    chooser.onItemSelected(chooser, row, 1, "拍照上传", false);
    refusePermission(a);
    assertEquals("[0, 0]", answers.toString());
  }
}
