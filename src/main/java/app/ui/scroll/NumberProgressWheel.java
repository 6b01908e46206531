/*
 * A RelativeLayout that inflates a progress wheel with a percentage label over it. Callers either
 * set maxBytes and then feed byte counts, or feed percentages directly. Either call makes the view
 * visible and shows or hides the label, and hide() clears and hides everything.
 */
package app.ui.scroll;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import androidx.annotation.RequiresApi;

public class NumberProgressWheel extends RelativeLayout {

    public ProgressWheel progressWheel;
    public TextView numberText;
    public int maxBytes;

    public NumberProgressWheel(Context context) {
        super(context);
        initView();
    }

    public NumberProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NumberProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NumberProgressWheel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // In the layout editor nothing is inflated, so both child fields stay null.
        if (isInEditMode()) {
            return;
        }
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_number_progress_wheel, this);
        this.progressWheel = root.findViewById(R.id.view_progress_wheel);
        this.numberText = root.findViewById(R.id.progress_wheel_number);
        // The label starts hidden until a valid count or rate arrives.
        this.numberText.setVisibility(GONE);
    }

    public NumberProgressWheel setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
        return this;
    }

    public void setCurrentBytes(int bytes) {
        // isShown() is also false when an ancestor is hidden; show() only changes this view's own
        // visibility.
        if (!isShown()) {
            show();
        }
        // Until setMaxBytes gives a positive value, and for any negative count, the label stays
        // hidden.
        if (maxBytes > 0 && bytes >= 0) {
            numberText.setVisibility(VISIBLE);
            // The ratio is taken as a float and truncated: 512 of 2048 shows "25%" and 999 of 1000
            // shows "99%". Counts above maxBytes give values over 100.
            int rate = (int) ((bytes / (float) maxBytes) * 100f);
            numberText.setText(rate + "%");
        } else {
            numberText.setVisibility(GONE);
        }
    }

    public void setCurrentRate(int rate) {
        if (!isShown()) {
            show();
        }
        if (rate < 0) {
            numberText.setVisibility(GONE);
        } else {
            // Rates above 100 show as 100%, while a negative rate hides the label.
            rate = rate > 100 ? 100 : rate;
            numberText.setVisibility(VISIBLE);
            numberText.setText(rate + "%");
        }
    }

    public void hide() {
        numberText.setText("");
        numberText.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
