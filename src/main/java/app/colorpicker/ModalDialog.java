/*
 * Keeps one Dialog and the header views a subclass works with, and uses contentView as its
 * built-once flag. The first show builds the header and content and then calls onBind, and later
 * shows reuse those views. The middle header view is returned by getHeaderTextView. The dismiss
 * listener set in the constructor routes every dismissal through onDismiss.
 */
package app.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * A modal picker dialog: a header of cancel, a title text and submit over the subclass's content
 * view. The views are made on the first show (bindViews, then onBind); cancel calls onCancel, and
 * either button dismisses, which calls onDismiss.
 */
public abstract class ModalDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public View contentView;
    public TextView cancelView;
    public TextView submitView;
    public TextView hexTextView;

    public ModalDialog(@NonNull Activity activity) {
        // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
        this(activity, 0);
    }

    public ModalDialog(@NonNull Activity activity, @StyleRes int themeResId) {
        this.activity = activity;
        dialog = new Dialog(activity, themeResId);
        // Fires for every dismissal, whether from dismiss, onClick or the system, so subclasses
        // get a single place to react.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ModalDialog.this.onDismiss();
            }
        });
    }

    @NonNull
    public abstract View createContentView();

    public void bindViews() {
        cancelView = headerText("取消");
        hexTextView = headerText(null);
        submitView = headerText("确定");
        LinearLayout header = new LinearLayout(activity);
        header.addView(cancelView);
        // Width 0 with weight 1 gives the middle text all the room the two side texts leave, which
        // keeps it centred between them.
        header.addView(hexTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submitView);
        // The header views already exist when createContentView runs, so a subclass can reach them
        // there.
        contentView = createContentView();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(contentView);
        dialog.setContentView(root);
    }

    private TextView headerText(CharSequence text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    public void onBind() {
    }

    public void onCancel() {
    }

    public void onDismiss() {
    }

    public final TextView getHeaderTextView() {
        return hexTextView;
    }

    public void show() {
        // Only bindViews sets contentView, so this branch runs once per instance unless a subclass
        // clears the field.
        if (contentView == null) {
            bindViews();
            onBind();
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view triggers onCancel; a click on any other view just dismisses.
        if (v == cancelView) {
            onCancel();
        }
        dismiss();
    }
}
