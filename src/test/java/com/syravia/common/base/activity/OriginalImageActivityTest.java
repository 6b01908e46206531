/*
 * Runs OriginalImageActivity against the local server from ServerTestBase: one test serves a
 * generated 40x30 PNG, waits for the size label and image view to reflect it, then taps download
 * and checks the saved file by size; the other checks that the close button routes the back-route
 * URI and finishes the activity.
 */
package com.syravia.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syravia.common.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.image.KeptMediaStore;
import localserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class OriginalImageActivityTest extends ServerTestBase {

    @Test
    public void showsTheServedImageWithItsSizeAndSavesIt() throws Exception {
        File served = new File(folder.getRoot(), "uploads/o.png");
        served.getParentFile().mkdirs();
        // A blank 40x30 image written where the server serves it, so its URL is server.url() plus
        // /uploads/o.png.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", served);
        Intent intent = new Intent(app, OriginalImageActivity.class)
                .putExtra(OriginalImageActivity.EXTRA_DATA_URL, server.url() + "/uploads/o.png");
        OriginalImageActivity activity = Robolectric.buildActivity(OriginalImageActivity.class, intent).setup().get();
        TextView size = activity.findViewById(R.id.large_px);
        SubsamplingScaleImageView image = activity.findViewById(R.id.big_image);
        // Loading completes asynchronously, so the test polls until both the px label and the
        // decoded source width reflect the image.
        await(() -> "40x30".equals(size.getText().toString()) && image.getSWidth() == 40);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission and KeptMediaStore are both put in place before the click that triggers
        // the save.
        KeptMediaStore.install();
        activity.findViewById(R.id.download_icon).performClick();
        String saved = "图片已保存至：";
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
        // The toast is the fixed prefix followed by the saved path; equal length to the served
        // file shows the whole file was written.
        assertEquals(served.length(), new File(ShadowToast.getTextOfLatestToast().substring(saved.length())).length());
    }

    @Test
    public void backOpensTheBackRoute() {
        Intent intent = new Intent(app, OriginalImageActivity.class)
                .putExtra(OriginalImageActivity.EXTRA_BACK_ROUTE_URL, "syravia://joinQQGroup?key=b");
        OriginalImageActivity activity = Robolectric.buildActivity(OriginalImageActivity.class, intent).setup().get();
        activity.findViewById(R.id.finsh).performClick();
        // The back route's key ends up encoded in the started intent's data, as with the
        // joinQQGroup route in BaseApplicationTest, hence k%3Db.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Db"));
        assertTrue(activity.isFinishing());
    }
}
