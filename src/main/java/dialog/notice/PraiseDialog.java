/*
 * Non-cancelable dialog with two text buttons whose taps are forwarded to a listener as cancel or
 * complete. The dialog never calls dismiss itself, so closing it is left to the listener.
 * setListener must be called before either button can be tapped.
 */
package dialog.notice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syravia.common.base.R;

/**
 * 夸夸弹窗
 */
public class PraiseDialog extends Dialog implements View.OnClickListener {

    public TextView cancelView;
    public TextView praiseView;
    /**
     * Called without a null check in onClick, so a tap before setListener throws a
     * NullPointerException.
     */
    public PraiseDialogListener listener;
    public Activity activity;

    public interface PraiseDialogListener {
        void onComplete();

        void onCancel();
    }

    public PraiseDialog(@NonNull Activity activity) {
        super(activity);

        this.activity = activity;
    }


    /**
     * Matches the tapped view by identity against the two views found in onCreate; neither branch
     * closes the dialog.
     */
    @Override
    public void onClick(View source) {
        if (source == cancelView) {
            listener.onCancel();

        } else if (source == praiseView) {
            listener.onComplete();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_parise_dialog);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // Removing the decor background leaves the layout's own background as the only one drawn.
        // The window then spans the full width, and its height wraps the content.
        window.getDecorView().setBackground(null);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and outside touches are ignored, so the two buttons are the only exits.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        cancelView = findViewById(R.id.tv_cancel);
        praiseView = findViewById(R.id.tv_praise);

        cancelView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
    }


    public void setListener(PraiseDialogListener listener) {
        this.listener = listener;
    }

}
