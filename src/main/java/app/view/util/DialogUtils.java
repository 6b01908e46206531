/*
 * Small dialog and colour helpers: a loading dialog shown as soon as it is built, a dismiss that
 * swallows failures, an alpha replacement for ARGB colours and a date picker seeded from a
 * hyphen-separated date string.
 */
package app.view.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import com.syravia.base.ui.R;

import java.util.Calendar;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class DialogUtils {
    public static MaterialDialog createLoadingDialog(@NonNull Context context,
                                             String title,
                                             String content) {
        // progress(true, 0) makes the spinner indeterminate. Because of show(), callers get a
        // dialog already on screen and only need to dismiss it.
        return new MaterialDialog.Builder(context).theme(Theme.LIGHT)
                .content(content)
                .title(title)
                .progress(true, 0)
                .show();
    }

    public static MaterialDialog createLoadingDialog(@NonNull Context context) {
        return createLoadingDialog(context, context.getString(R.string.default_loading_dialog_title)
                , context.getString(R.string.default_loading_dialog_content));
    }

    public static void dismissSafely(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int withAlpha(float alpha, int color) {
        int alphaInt = Math.min(255, Math.max(0, (int) (255 * alpha)));
        // Replaces the top byte. Alpha 0.5 gives 127 after truncation, so 0xFF112233 becomes
        // 0x7F112233; alpha outside 0..1 clamps to 0 or 255.
        return (color & 0xffffff) + (alphaInt << 24);
    }

    public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener
            , String defaultDate){
        Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(defaultDate.substring(0, defaultDate.indexOf("-")));
            month = Integer.parseInt(defaultDate.substring(defaultDate.indexOf("-")+1,
                    defaultDate.lastIndexOf("-")))-1;
            day = Integer.parseInt(defaultDate.substring(defaultDate.lastIndexOf("-")+1,
                    defaultDate.length()));
        }catch (Exception e){
            e.printStackTrace();
            // A null, malformed or single-hyphen string ends up here, and the picker opens on
            // today's date.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog datePicker = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT,
                listener, year, month, day);
        datePicker.setTitle("选择日期");
        datePicker.show();
    }

}
