/*
 * Walks the bottom colour picker end to end inside an AppThemeActivity. Moving the gradient panel
 * reports its colour, and the button opens a hex input dialog prefilled with that colour. A
 * malformed value shows a toast and keeps the dialog open, while a valid one closes it and reports
 * the colour in upper case. Finally the sheet's sure button closes the sheet.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.syravia.base.ui.widget.colorpicker.ColorGradientView;
import com.syravia.common.base.R;
import com.syravia.common.theme.AppThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickersTest {

    @Test
    public void bottomPickerReportsThePickedColourAndTheInputDialogRejectsABadHex() {
        Activity activity = Robolectric.buildActivity(AppThemeActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The starting colour is opaque blue; every report is added to picked, so the assertions
        // read its last element.
        ColorPickers.showBottomColorPicker(activity, 0xFF0000FF, picked::add);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ColorGradientView) sheet.findViewById(R.id.color_picker_panel)).setColor(0xFF00FF00);
        assertEquals("#00FF00", picked.get(picked.size() - 1));

        sheet.findViewById(R.id.button).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = input.findViewById(R.id.ed_Content);
        assertEquals("#00FF00", edit.getText().toString());
        // Five hex digits, so the input dialog rejects the value with a toast and stays open.
        edit.setText("#12345");
        input.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入格式正确的颜色值", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        edit.setText("#abcdef");
        input.findViewById(R.id.tv_sure).performClick();
        assertFalse(input.isShowing());
        assertEquals("#ABCDEF", picked.get(picked.size() - 1));

        // The sheet's sure button reports the current colour again, which is the value from the
        // input dialog, and dismisses the sheet.
        sheet.findViewById(R.id.tv_sure).performClick();
        assertEquals("#ABCDEF", picked.get(picked.size() - 1));
        assertFalse(sheet.isShowing());
    }
}
