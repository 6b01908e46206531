/*
 * Checks the notice dialogs against the local server. A notice JSON written as the server's
 * notice/home.json is fetched and shown for the HOME scenario, closed by the test, and must not be
 * shown when fetched a second time. Text, image-and-text and image-only notices each go through
 * showTwice, and the image ones load a PNG that setUp writes into the server's uploads folder.
 * PraiseDialog is checked on its own for its two buttons.
 */
package dialog.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syravia.common.base.R;
import com.syravia.common.base.bean.DialogNoticeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import localserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends ServerTestBase {
    AppCompatActivity activity;
    String image;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        new File(folder.getRoot(), "uploads").mkdirs();
        // A blank 40 by 30 PNG is enough for the image notices to get a drawable.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "uploads/n.png"));
        image = server.url() + "/uploads/n.png";
    }

    /** Asks for the scenario's notice twice: close shuts the dialog shown the first time; none shows the second time. */
    void showTwice(String notice, Runnable close) throws Exception {
        // The file must exist before the show, since the notice is fetched from the server
        // asynchronously.
        put("notice/home.json", notice);
        DialogNoticeManager.showNoticeForScenario(activity, DialogNoticeManager.ScenarioNames.HOME);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        close.run();
        assertFalse(dialog.isShowing());
        // Clearing the shadow's latest dialog makes a null below mean that no new dialog was
        // shown.
        ShadowDialog.reset();
        Result<DialogNoticeData> again = new Result<>();
        DialogNoticeManager.fetchHomeNotice(DialogNoticeManager.ScenarioNames.HOME, again);
        // Same key as the first round, so showNotice must show nothing this time.
        DialogNoticeManager.showNotice(activity, again.await().data);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void textNoticeShowsOnce() throws Exception {
        // The Java literal gives the JSON text a\\nb, which decodes to a, backslash, n, b; the
        // dialog must show a real line break instead.
        showTwice("{\"key\":\"t1\",\"title\":\"Hi\",\"desc\":\"a\\\\nb\"}", () -> {
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("a\nb", dialog.getContentView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        });
    }

    @Test
    public void imageAndTextNoticeShowsOnceAndItsTapRoutes() throws Exception {
        showTwice("{\"key\":\"t2\",\"title\":\"Hi\",\"imageUrl\":\"" + image + "\",\"targetUrl\":\"syravia://joinQQGroup?key=n2\"}", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ImageView imageView = dialog.findViewById(R.id.dialog_image_notice_image);
            // The image loads asynchronously, so the tap waits for the drawable.
            await(() -> imageView.getDrawable() != null);
            dialog.findViewById(R.id.dialog_image_notice_root_layout).performClick();
        });
        // The tap routes the targetUrl, and the started intent's data ends in k%3Dn2, the key with
        // its equals sign encoded.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Dn2"));
    }

    @Test
    public void imageOnlyNoticeShowsOnce() throws Exception {
        showTwice("{\"key\":\"t3\",\"imageUrl\":\"" + image + "\"}", () -> {
            ImageNoticeDialog dialog = (ImageNoticeDialog) ShadowDialog.getLatestDialog();
            await(() -> dialog.imageView.getDrawable() != null);
            dialog.imageView.performClick();
        });
    }

    @Test
    public void praiseDialogButtonsReachTheListener() {
        PraiseDialog dialog = new PraiseDialog(activity);
        StringBuilder calls = new StringBuilder();
        dialog.setListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onComplete() {
                calls.append("praise ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel");
            }
        });
        dialog.show();
        // The praise click must reach onComplete and the cancel click onCancel, in that order.
        dialog.findViewById(R.id.tv_praise).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("praise cancel", calls.toString());
    }
}
