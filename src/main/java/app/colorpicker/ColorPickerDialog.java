/*
 * Shows a modal colour picker that combines a gradient panel and a brightness strip, keeps a
 * working colour in the public field color, and passes the colour shown in the hex text to a
 * listener when the dialog is dismissed. bindViews finds the views in the inflated content, and
 * onBind then wires the listeners and loads color into the panel. Colour changes from either view
 * go to onColorChanged, which redraws the hex text and preview. A second dialog lets the user type
 * a colour, and that colour goes back through setColor.
 */
package app.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syravia.base.ui.R;
import com.syravia.base.ui.widget.colorpicker.BrightnessGradientView;
import com.syravia.base.ui.widget.colorpicker.ColorGradientView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import androidx.annotation.NonNull;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

public class ColorPickerDialog extends ModalDialog implements OnColorChangedListener {
    public ColorGradientView colorPanel;
    public BrightnessGradientView brightnessView;
    public OnColorPickedListener listener;

    public ColorPickerDialog(@NonNull Activity activity) {
        super(activity);
    }

    public ColorPickerDialog(@NonNull Activity activity, @StyleRes int resId) {
        super(activity, resId);
    }

    public View backgroundView;
    public Button button;

    /**
     * Prefills the prompt with '#' plus the current colour and puts the cursor at the end. On
     * confirm, any text that Color.parseColor rejects makes the dialog reapply the current color,
     * so the panel is refreshed either way.
     */
    private void showInputDialog() {
        final Dialog inputDialog = new Dialog(activity);
        final EditText editText = new EditText(activity);
        editText.setText("#" + ColorHelper.toHexString(color, false));
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请输入颜色").setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    setColor(Color.parseColor(editText.getText().toString()));
                } catch (Exception e) {
                    setColor(color);
                }
            }
        }).show();

        // Bring up the soft keyboard once the input dialog is shown; the timer ends with its task
        final Timer timer = new Timer();
        // The 500 ms delay lets the alert appear and take focus before the keyboard is toggled;
        // run executes on the Timer's own thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 500);
    }

    /**
     * Becomes true in onBind; until then setColor only stores the value.
     */
    public boolean bound = false;

    @CallSuper
    @Override
    public void bindViews() {
        super.bindViews();
        colorPanel = contentView.findViewById(R.id.color_picker_panel);
        brightnessView = contentView.findViewById(R.id.color_picker_bright);
        backgroundView = contentView.findViewById(R.id.view_bg);
        button = contentView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInputDialog(ColorPickerDialog.this);
            }
        });
    }

    @CallSuper
    @Override
    public void onBind() {
        super.onBind();
        // Raised before the panel is loaded, so any later setColor call reaches the panel
        // directly.
        bound = true;
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
        colorPanel.setOnColorChangedListener(this);
        brightnessView.setOnColorChangedListener(this);
        colorPanel.setBrightnessGradientView(brightnessView);
        // Loads the stored color, including any value passed to setColor before binding, into the
        // panel.
        colorPanel.setColor(color);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Before binding, the value waits in color until onBind applies it.
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
        if (bound) {
            colorPanel.setColor(color);
        }
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(activity, R.layout.color_picker_content, null);
    }

    public int color = 0xFFFFFF00;

    public final TextView getHexTextView() {
        return getHeaderTextView();
    }

    /**
     * Reports the colour parsed from the hex text, not the color field, so the listener gets the
     * last colour the picker displayed.
     */
    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onColorPicked(getInputColor());
        }
    }

    public final BrightnessGradientView getBrightnessView() {
        return brightnessView;
    }

    public final ColorGradientView getColorPanel() {
        return colorPanel;
    }

    /**
     * updateViews writes the hex text without a leading '#', so the prefix is added here; if
     * parsing fails, the error is logged and the color field is returned instead.
     */
    @ColorInt
    public final int getInputColor() {
        try {
            return Color.parseColor("#" + hexTextView.getText());
        } catch (Exception e) {
            ErrorLogger.log(e);
            return color;
        }
    }

    /**
     * Writes the hex in upper case, tints both the text and the preview background with the new
     * colour, and adds a shadow (radius 10, offset 5,5) whose colour comes from
     * ColorHelper.shadowColor.
     */
    private void updateViews(@ColorInt int newColor) {

        hexTextView.setText(ColorHelper.toHexString(newColor, false).toUpperCase(Locale.PRC));
        hexTextView.setTextColor(newColor);
        backgroundView.setBackgroundColor(newColor);
        hexTextView.setShadowLayer(10, 5, 5, ColorHelper.shadowColor(newColor));
    }

    /**
     * onBind registers this dialog with both the panel and the brightness strip, so both call this
     * method; it refreshes the views but leaves the color field unchanged.
     */
    @Override
    public void onColorChanged(ColorGradientView view, @ColorInt int newColor) {
        updateViews(newColor);
    }

    public void setOnColorPickedListener(OnColorPickedListener l) {
        this.listener = l;
    }

    public static void openInputDialog(final ColorPickerDialog dialog) {
        dialog.showInputDialog();
    }

    /**
     * Returns the field, which follows setColor and typed input but not dragging.
     */
    public static int getColor(ColorPickerDialog dialog) {
        return dialog.color;
    }
}
