/*
 * Provides two stand-alone pickers through static methods: a bottom-sheet dialog with a gradient
 * panel and a brightness strip, and a small dialog for typing a hex code. The static selectedColor
 * is shared state. showBottomColorPicker seeds it with the initial colour, and every change from
 * the panel, the strip or the typed dialog overwrites it. The typed dialog starts from
 * selectedColor and falls back to it when parsing fails. Each change reaches the caller as a
 * '#'-prefixed upper-case hex string, and the same string is sent again when the confirm view is
 * tapped.
 */
package app.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syravia.base.ui.R;
import com.syravia.base.ui.widget.colorpicker.ColorGradientView;

import java.util.Locale;

import androidx.annotation.ColorInt;

public class ColorPickers {
    /**
     * Static, so every picker opened through this class shares it; it holds 0 until a picker seeds
     * it.
     */
    public static int selectedColor = 0;

    public static int getSelectedColor() {
        return selectedColor;
    }

    public static int setSelectedColor(int selectedColor) {
        ColorPickers.selectedColor = selectedColor;
        return selectedColor;
    }

    /**
     * The callback fires on every drag step and every typed colour, so a caller that only wants
     * the final choice has to handle repeated calls. Cancel closes the dialog without another
     * callback.
     */
    public static void showBottomColorPicker(final Activity activity, @ColorInt int initialColor, final OnHexColorListener callback) {

        // Seeded first so that a typed-colour dialog opened before any drag starts from
        // initialColor.
        selectedColor = initialColor;
        // 创建Dialog
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        // 获取View
        final View view = View.inflate(activity, R.layout.bottom_color_picker_layout, null);
        dialog.setContentView(view);
        // 获取窗口
        Window window = dialog.getWindow();
        // 设置显示在底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        // Full width and content height, anchored to the bottom edge by the gravity set above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView hexText = view.findViewById(R.id.tv_color);
        ColorGradientView colorPanel;
        View backgroundView;
        ColorGradientView brightnessView;
        colorPanel = view.findViewById(R.id.color_picker_panel);
        backgroundView = view.findViewById(R.id.view_bg);
        brightnessView = view.findViewById(R.id.color_picker_bright);

        // The change listeners are registered only further down, so the initial text and preview
        // are written here directly.
        colorPanel.setColor(initialColor);
        hexText.setText(ColorHelper.toHexString(initialColor, false).toUpperCase(Locale.PRC));
        backgroundView.setBackgroundColor(initialColor);
        colorPanel.setBrightnessGradientView(brightnessView);

        colorPanel.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(ColorGradientView view, int newColor) {

                // Records the colour for the typed dialog, shows it, and notifies the caller; the
                // brightness listener below repeats these same steps.
                ColorPickers.setSelectedColor(newColor);
                String hexColorString = ColorHelper.toHexString(newColor, false).toUpperCase(Locale.PRC);
                hexText.setText(hexColorString);
                backgroundView.setBackgroundColor(newColor);

                if (callback != null) {
                    callback.onHexColor("#" + hexColorString);
                }

            }
        });
        // brightnessView is declared as ColorGradientView here, so it accepts the same listener
        // type as the panel.
        brightnessView.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(ColorGradientView view, int newColor) {
                ColorPickers.setSelectedColor(newColor);
                String hexColorString = ColorHelper.toHexString(newColor, false).toUpperCase(Locale.PRC);
                hexText.setText(hexColorString);
                backgroundView.setBackgroundColor(newColor);

                if (callback != null) {
                    callback.onHexColor("#" + hexColorString);
                }

            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Sends the displayed text with a '#' prefix, so the caller gets the current
                    // value again even if a drag already reported it.
                    callback.onHexColor("#" + hexText.getText().toString().trim());
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens from the static selectedColor, which follows the latest drag rather than
                // initialColor. A typed result updates the text, the preview and the callback, but
                // does not move the panel or the brightness strip.
                showInputColorDialog(activity, selectedColor, new OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        ColorPickers.setSelectedColor(color);
                        String hexColorString = ColorHelper.toHexString(color, false).toUpperCase(Locale.PRC);
                        hexText.setText(hexColorString);
                        backgroundView.setBackgroundColor(color);
                        if (callback != null) {
                            callback.onHexColor("#" + hexColorString);
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Shows a dialog scaled to the default display and calls the listener only when a confirm
     * passes the length checks; the close view dismisses the dialog without calling the listener.
     */
    public static void showInputColorDialog(final Activity activity, @ColorInt final int color, final OnColorPickedListener listener) {
        final Dialog inputDialog = new Dialog(activity);
        final View contentView = View.inflate(activity, R.layout.open_input_color_dialog, null);
        inputDialog.setContentView(contentView);
        inputDialog.show();
        // 获取窗口
        Window window = inputDialog.getWindow();
        window.setContentView(R.layout.open_input_color_dialog);
        inputDialog.getWindow().setBackgroundDrawableResource(R.drawable.color_input_dialog_radius);    //此处可设置dialog显示的背景
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = (int) (display.getHeight() * 0.28);     //高度设置为屏幕的0.28
        p.width = (int) (display.getWidth() * 0.85);     //宽度设置为屏幕的0.85

        window.setAttributes(p);

        final EditText editText = window.findViewById(R.id.ed_Content);
        final TextView sureButton = window.findViewById(R.id.tv_sure);

        // Prefilled as '#' plus the hex of color, with the cursor at the end.
        editText.setText("#" + ColorHelper.toHexString(color, false));
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        // Caps input at 7 characters, the only length at which the confirm button is styled as
        // active and the check below accepts the text.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text that is empty, or 6 characters or shorter, only shows a toast, so
                // "#12345" (6) is rejected and "#123456" (7) goes on to parseColor. A 7-character
                // text that parseColor rejects, such as one without '#', gives the listener the
                // static selectedColor, not the color argument.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(activity, "请输入颜色代码", Toast.LENGTH_SHORT).show();
                } else if (editText.getText().toString().trim().length() <= 6) {
                    Toast.makeText(activity, "请输入格式正确的颜色值", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        listener.onColorPicked(Color.parseColor(editText.getText().toString()));
                    } catch (Exception e) {
                        listener.onColorPicked(selectedColor);
                    }
                    // Reached only after a colour was delivered; the toast branches leave the
                    // dialog open for another try.
                    inputDialog.dismiss();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The active style applies only at exactly 7 characters; empty and shorter input
                // share the inactive style. All the colour strings here are fixed literals.
                sureButton.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(s) ? "#EFEFEF" : s.length() == 7 ? "#809EFF" : "#EFEFEF"));
                sureButton.setTextColor(Color.parseColor(TextUtils.isEmpty(s) ? "#BEBEBE" : s.length() == 7 ? "#ffffff" : "#BEBEBE"));
            }
        });

        window.findViewById(R.id.close_deletedialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
    }
}
