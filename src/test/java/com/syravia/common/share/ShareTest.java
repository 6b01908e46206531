/*
 * Exercises the share targets from a Robolectric FragmentActivity: each test builds a
 * ShareContent, runs the share panel or one target, drains the main looper, then inspects the
 * activity intent that was started and the booleans the ShareCallback reported. An app counts as
 * installed only after install() registers its component with the shadow package manager, and
 * LoopbackFiles supplies the served file and storage grant for the network-image case.
 */
package com.syravia.common.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.base.service.ServiceManager;
import app.image.LoopbackFiles;
import app.share.target.BaiduNetdiskShare;
import app.share.target.PosterTarget;
import app.share.target.QqTarget;
import app.share.target.SaveAlbumTarget;
import app.share.target.ShareTarget;
import app.share.target.SystemShareTarget;
import app.share.target.WechatShare;
import app.share.target.WeiboShare;
import bundle.core.ChannelConfig;
import share.model.ShareCallback;
import share.model.ShareContent;
import share.model.ShareService;
import ui.dialog.bottom.PanelBuilder;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends LoopbackFiles {
    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    final List<Boolean> results = new ArrayList<>();
    /**
     * Outcomes are appended in order, so "[true]" means exactly one success report and "[true,
     * true]" two.
     */
    final ShareCallback callback = results::add;

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps the roots it read first; each test has its own data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds content of the given kind whose appName holds the link that link targets copy or
     * send; each named image becomes a file in the activity's cache dir whose path is passed on as
     * a local image.
     */
    ShareContent content(String kind, String... localImages) throws Exception {
        ShareContent content = new ShareContent(kind);
        content.appName = "https://a.test/p";
        List<String> paths = new ArrayList<>();
        for (String name : localImages) {
            File file = new File(activity.getCacheDir(), name);
            // Opening and closing the stream creates the file with no bytes in it.
            new FileOutputStream(file).close();
            paths.add(file.getPath());
        }
        content.setLocalImages(paths);
        return content;
    }

    /**
     * Runs one target and returns the next activity it started, or null if none; idling first lets
     * any posted work finish.
     */
    Intent share(ShareTarget target) {
        target.share(activity, callback);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Adds an activity with this package and class so the package manager resolves it, which the
     * QqTarget tests rely on to reach that component.
     */
    void install(String pkg, String name) {
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, name));
    }

    @Test
    public void panelListsTheLinkTargetsAndCopyLinkFillsTheClipboard() throws Exception {
        ServiceManager.getService(ShareService.class).share(activity, content("PAGE_LINK"), callback);
        idle();
        PanelBuilder panel = (PanelBuilder) activity.getSupportFragmentManager().findFragmentByTag("PanelBuilder");
        RecyclerView list = panel.getView().findViewById(R.id.share_panel_recycler_view);
        // The list is measured 1000 wide with an unspecified height (spec 0) and laid out to its
        // measured height so the adapter creates the item views read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.view_share_panel_tv)).getText());
        }
        assertEquals("[微信, 朋友圈, QQ, QQ空间, 微博, 复制链接, 更多分享]", names.toString());
        // The sixth item; its click copies appName to the clipboard, reports true and removes the
        // panel fragment.
        list.getChildAt(5).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://a.test/p", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("[true]", results.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PanelBuilder"));
    }

    @Test
    public void installedAppGetsTheImageFilesThroughItsActivity() throws Exception {
        install(QqTarget.packageName, QqTarget.activityName);
        // Two local images give ACTION_SEND_MULTIPLE with one stream each, addressed to the
        // registered component.
        Intent intent = share(new QqTarget(content("LOCAL_IMAGE", "a.png", "b.png")));
        assertEquals(new ComponentName(QqTarget.packageName, QqTarget.activityName), intent.getComponent());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        assertEquals(2, intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("[true]", results.toString());
    }

    @Test
    public void weiboSendsTheLinkAsText() throws Exception {
        ShareContent content = content("PAGE_LINK");
        // The channel text precedes the fixed text and link in EXTRA_TEXT.
        content.channel = "Look";
        Intent intent = share(new WeiboShare(content));
        assertEquals(WeiboShare.WEIBO_ACTIVITY_NAME, intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Look 访问链接：https://a.test/p", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingAppToastsAndReportsFalse() throws Exception {
        // Nothing was registered for WechatShare, so no activity starts and share() returns null;
        // the toast and the false report are its only outputs.
        assertNull(share(new WechatShare(content("LOCAL_IMAGE", "a.png"))));
        assertEquals("未安装微信APP，无法完成分享", ShadowToast.getTextOfLatestToast());
        assertEquals("[false]", results.toString());
    }

    @Test
    public void saveAlbumOpensTheImageAndCopyReportsOnce() throws Exception {
        // The local image becomes a content URI of the com.syravia.common.base.provider
        // FileProvider, with cache as the root name for the cache dir.
        Intent intent = share(new SaveAlbumTarget(content("LOCAL_IMAGE", "a.png")));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.syravia.common.base.provider/cache/a.png", intent.getDataString());
        // A PAGE_LINK share through the same target also reports once, giving the second true.
        share(new SaveAlbumTarget(content("PAGE_LINK")));
        assertEquals("[true, true]", results.toString());
    }

    @Test
    public void posterRoutesItsHint() throws Exception {
        ShareContent content = content("PAGE_LINK");
        content.hint = "market://details?id=poster";
        // The hint is routed as a URI and the started activity's data is that same URI.
        assertEquals(Uri.parse(content.hint), share(new PosterTarget(content)).getData());
        assertEquals("[true]", results.toString());
    }

    @Test
    public void systemShareOpensTheSheetAndReports() throws Exception {
        Intent intent = share(new SystemShareTarget(content("PAGE_LINK")));
        // The target wraps an ACTION_SEND carrying the link in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://a.test/p", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[true]", results.toString());
    }

    @Test
    public void networkImageIsDownloadedThenShared() throws Exception {
        // Storage access and the QqTarget component are set up before the net image is fetched
        // from the loopback URL.
        grantStorage();
        install(QqTarget.packageName, QqTarget.activityName);
        ShareContent content = content("NET_IMAGE");
        content.setNetImages(Arrays.asList(url("/n.png")));
        new QqTarget(content).share(activity, callback);
        // The download finishes asynchronously, so the loop polls up to 1000 times at 10 ms (about
        // 10 seconds), idling the main looper each round so posted results can run, until the
        // callback has reported.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("[true]", results.toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Reads the shared stream back through the content resolver; its first PNG.length bytes
        // must equal the served image.
        InputStream in = activity.getContentResolver().openInputStream(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] shared = new byte[PNG.length];
        assertEquals(PNG.length, in.read(shared));
        assertArrayEquals(PNG, shared);
    }

    @Test
    public void membersOnlyTargetRefusesANonMember() throws Exception {
        // The channel is set only around share() and cleared before the dialog's positive button
        // is pressed; after that press nothing starts and false is reported.
        ChannelConfig.channel = "wandersearch";
        BaiduNetdiskShare target = new BaiduNetdiskShare(content("LOCAL_IMAGE", "a.png"));
        target.share(activity, callback);
        ChannelConfig.channel = "";
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[false]", results.toString());
    }
}
