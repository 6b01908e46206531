/*
 * Checks the cover picker against a cover table served from a local server. openCoverPicker starts
 * a container activity that hosts the picker fragment, which loads the covers in the background.
 * The list shows a theme-colour-only entry first, then the covers by newest update. Tapping a
 * cover stores it as the selected one and closes the activity.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syravia.common.base.R;
import com.syravia.common.base.theme.FragmentContainerActivity;
import com.syravia.common.theme.api.bean.ProfileCover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.cover.CoverManager;
import app.theme.cover.ThemeCoverFragment;
import localserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class CoverPickerTest extends ServerTestBase {

    @Test
    public void pickerListsTheCloudCoversNewestFirstAndSavingOneStoresIt() throws Exception {
        String old = server.url() + "/uploads/old.jpg";
        String recent = server.url() + "/uploads/new.jpg";
        // Two covers, listed oldest first on purpose, so the checks below can show the sort.
        put("table/ProfileCover.json", "[{\"coverUrl\":\"" + old + "\",\"updatedAt\":\"2023-01-01\"},"
                + "{\"coverUrl\":\"" + recent + "\",\"updatedAt\":\"2024-01-01\"}]");
        // Drops the singleton so no cover chosen in an earlier test carries over.
        CoverManager.instance = null;
        CoverManager.getInstance().openCoverPicker(app);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("选择背景图", activity.getMViewBinding().themeTitleBar.getTitleText().getText().toString());
        ThemeCoverFragment picker = (ThemeCoverFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);

        // Three items: the two covers plus one entry with no cover image.
        await(() -> picker.items.size() == 3);
        assertTrue(((ProfileCover) picker.items.get(0)).justThemeColor);
        assertEquals(recent, ((ProfileCover) picker.items.get(1)).coverUrl);
        assertEquals(old, ((ProfileCover) picker.items.get(2)).coverUrl);

        // Idling lets the RecyclerView lay out its rows so position 1 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(recent, CoverManager.getInstance().getSelectedCover().coverUrl);
        // Picking a cover also finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
