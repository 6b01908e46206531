/*
 * Shows a dialog that lists the runtime permissions the app needs, with the back key and outside
 * taps unable to close it. A Config, set up through chained setters and turned into a dialog by
 * Config.build, carries the permission list, app name, theme colour and listeners. The dialog
 * reads this Config into its views once, in onCreate. The layout has rows for only three
 * permissions: storage, phone state and fine location, and each row appears when its permission is
 * in the list. Pressing the next button can dismiss the dialog, which notifies the
 * DismissListener, and then calls the next-click listener.
 */
package app.permission.policy;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syravia.common.base.R;

import app.ui.scroll.BaseDialog;
import app.util.AppUtils;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = PermissionDialog.class.getSimpleName();

    public final DisplayMetrics metrics = new DisplayMetrics();

    public View nextButton;
    public View storageLayout, deviceLayout, locationLayout;
    public TextView titleText, contentText;
    public ImageView deviceIcon, storageIcon, locationIcon;

    /**
     * Must be set before the dialog is created, because onCreate applies it to the views only
     * once; a later setConfig changes the listeners used on click and dismiss, but not the texts,
     * rows or colours.
     */
    public Config config;

    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before updateView runs, since updateView writes to all of
        // them.
        setContentView(R.layout.dynamic_permission_dialog);
        nextButton = findViewById(R.id.cun_simple_dialog_tv_next_btn);
        deviceLayout = findViewById(R.id.cun_permission_device_layout);
        locationLayout = findViewById(R.id.cun_permission_location_layout);
        storageLayout = findViewById(R.id.cun_permission_storage_layout);

        titleText = findViewById(R.id.cun_simple_dialog_tv_title);
        contentText = findViewById(R.id.cun_simple_dialog_tv_content);

        deviceIcon = findViewById(R.id.permission_dialog_device);
        storageIcon = findViewById(R.id.permission_dialog_storage);
        locationIcon = findViewById(R.id.permission_dialog_location);

        nextButton.setOnClickListener(this);

        // These fixed calls ignore the Config's cancelable and closeOnBack values; only dismiss,
        // directly or through the next button, closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        updateView();
    }

    /**
     * All three rows are hidden first, and then only the listed permissions turn their rows back
     * on. For example, {WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE} shows the storage and device
     * rows and keeps location hidden, and a permission with no row changes nothing.
     */
    private void updateView() {
        if (config == null) return;
        storageLayout.setVisibility(View.GONE);
        deviceLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        if (Config.getPermissions(config) != null && Config.getPermissions(config).length > 0) {
            for (String p : Config.getPermissions(config)) {
                if (Manifest.permission.READ_PHONE_STATE.equals(p)) {
                    deviceLayout.setVisibility(View.VISIBLE);
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) {
                    storageLayout.setVisibility(View.VISIBLE);
                }
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(p)) {
                    locationLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // A null or empty app name falls back to "应用" in both texts; for example, an app name "X"
        // gives the title "开启X".
        titleText.setText(String.format("开启%s",
                TextUtils.isEmpty(Config.getAppName(config)) ? "应用" : Config.getAppName(config)));
        contentText.setText(String.format("为了您正常使用%s，需要以下权限",
                !TextUtils.isEmpty(Config.getAppName(config)) ? Config.getAppName(config) : "应用"));

        // A theme colour of 0 means no tinting, so the layout's own colours stay in place.
        if(Config.getThemeColor(config) != 0) {
            storageIcon.setColorFilter(Config.getThemeColor(config));
            locationIcon.setColorFilter(Config.getThemeColor(config));
            deviceIcon.setColorFilter(Config.getThemeColor(config));
            try {
                // The casts assume the layout gives the button and storage icon GradientDrawable
                // backgrounds. If either cast fails, the exception is printed, and the steps after
                // it are skipped.
                GradientDrawable buttonBackground = (GradientDrawable) nextButton.getBackground();
                buttonBackground.setColor(Config.getThemeColor(config));

                GradientDrawable iconBackground = (GradientDrawable) storageIcon.getBackground();
                // Only the storage icon's background gets the stroke; the stroke width is 0.2 dp
                // converted to pixels.
                iconBackground.setStroke(AppUtils.dpToPx(0.2f), Config.getThemeColor(config));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // The listener runs before the window closes and on every dismiss call, including the
            // one made by the next button.
            if(config != null && config.getDismissListener() != null) {
                config.getDismissListener().onDismiss();
            }
            super.dismiss();
        } catch (Exception e) {
            // An exception from the listener or from the dialog is printed and not rethrown. When
            // the listener throws, super.dismiss is not reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The order matters: with dismissOnNext true (the default), the DismissListener runs first
        // through dismiss, and only then the next-click listener.
        if (v == nextButton) {
            if (config != null && config.isDismissOnNext()) {
                dismiss();
            }
            if (config != null && config.getNextClickListener() != null) {
                config.getNextClickListener().onClick(v);
            }
        }
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Default values: dismissOnNext and closeOnBack start true, cancelable false, themeColor 0 (no
     * tint), and the remaining fields null. Each setter returns this so calls can be chained.
     */
    public static class Config {
        public View.OnClickListener nextClickListener;
        public boolean dismissOnNext = true;

        public String appName;
        public int themeColor;
        public String[] permissions;

        public boolean closeOnBack = true;

        public boolean cancelable;

        public DismissListener dismissListener;

        /**
         * These static getters read the given Config directly and fail on null; updateView returns
         * early for a null config before calling them.
         */
        public static String[] getPermissions(Config config) {
            return config.permissions;
        }

        public static String getAppName(Config config) {
            return config.appName;
        }

        public static int getThemeColor(Config config) {
            return config.themeColor;
        }

        public boolean isCloseOnBack() {
            return closeOnBack;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public Config setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Config setCloseOnBack(boolean closeOnBack) {
            this.closeOnBack = closeOnBack;
            return this;
        }

        public Config setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Config setDismissOnNext(boolean dismissOnNext) {
            this.dismissOnNext = dismissOnNext;
            return this;
        }

        public Config setNextClickListener(View.OnClickListener nextClickListener) {
            this.nextClickListener = nextClickListener;
            return this;
        }

        public DismissListener getDismissListener() {
            return dismissListener;
        }

        public boolean isDismissOnNext() {
            return dismissOnNext;
        }

        public View.OnClickListener getNextClickListener() {
            return nextClickListener;
        }

        public Config setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Config setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Config setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * The dialog's dismiss calls onDismiss.
         */
        public interface DismissListener {
            void onDismiss();
            void onConfirm();
        }

        /**
         * Each call makes a new dialog that shares this Config object, so setter calls made before
         * the dialog's onCreate still show up in its views.
         */
        public PermissionDialog build(Context context) {
            PermissionDialog dialog = new PermissionDialog(context);
            dialog.setConfig(this);
            return dialog;
        }
    }
}
