/*
 * Shows a step-by-step overlay guide whose icons and texts change on each tap, and remembers in
 * SharedPreferences once the guide is finished. The constructor inflates the layout, routes clicks
 * on the background and on every content view to onClick, hides the content, and posts a delayed
 * showContent. onClick moves a step counter through four stages. It calls the step listener on the
 * first two, collapses the bottom section on the third, and on the fourth calls the hide listener
 * and stores a flag. When that flag is already set, the constructor makes the whole view GONE.
 */
package app.ui.guide.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;

import androidx.annotation.Nullable;

public class GuideView extends LinearLayout implements View.OnClickListener {
    public LinearLayout bgLayout;
    public ImageView topIcon;//上部分提示图标
    public ImageView bottomIcon;//下部分提示图标
    public TextView topEvent;//上部分提示事件标题
    public TextView topExplain;//上部分提示事件解释
    public TextView bottomEvent;//下部分提示事件标题
    public TextView bottomExplain;//下部分提示事件解释
    public Button bottomButton;//底部按钮
    public LinearLayout bottomLayout;//底部布局

    /**
     * Stage index from 0 to 3. Stage 3 never increments it, so every later tap repeats the final
     * action: it calls onHide again and rewrites the flag.
     */
    public int step = 0;
    /**
     * Preferences file holding the isFirst flag; it is read in the constructor and written in
     * onClick.
     */
    public final String prefsName = "FistImageDetail";

    public Handler handler;// 引导内容的延迟显示
    public Runnable runnable;



    public OnGuideStepListener guideListener;
    public OnHideListener hideListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 记录引导是否已经显示过的标记文件
        SharedPreferences preferences = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);


        LayoutInflater.from(context).inflate(R.layout.image_info_user_guide, this);
        //初始化控件
        bgLayout = findViewById(R.id.layout_bg);
        topIcon = findViewById(R.id.top_icon);
        bottomIcon = findViewById(R.id.bottom_icon);
        topEvent = findViewById(R.id.top_event);
        topExplain = findViewById(R.id.top_explain);
        bottomEvent = findViewById(R.id.bottom_event);
        bottomExplain = findViewById(R.id.bottom_explain);
        bottomButton = findViewById(R.id.bottom_btn);
        bottomLayout = findViewById(R.id.bottom_layout);

        //设置点击事件
        bgLayout.setOnClickListener(this);
        topIcon.setOnClickListener(this);
        bottomIcon.setOnClickListener(this);
        topEvent.setOnClickListener(this);
        topExplain.setOnClickListener(this);
        bottomEvent.setOnClickListener(this);
        bottomExplain.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        //隐藏所有提示
        hideContent();

        // A Handler built without a Looper binds to the current thread's looper, so the view must
        // be constructed on a thread that has one, normally the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        };
        // The content appears 288 ms after construction. The post happens before the flag check,
        // so it is scheduled even when the view is then set GONE.
        handler.postDelayed(runnable, 288L);


        // The default of false means the guide shows until stage 3 of onClick has stored true;
        // later instances then start GONE.
        if (preferences.getBoolean("isFirst", false)) {
            this.setVisibility(GONE);
        }


    }


    /**
     * 每次点击进入下一步引导
     */
    @Override
    public void onClick(View v) {
        if (step == 0) {
            topIcon.setImageResource(R.drawable.user_guide_click);
            bottomIcon.setImageResource(R.drawable.user_guidedouble_click);
            topEvent.setText(R.string.top_event_two);
            topExplain.setText(R.string.top_explain_two);
            bottomEvent.setText(R.string.bottom_event_two);
            bottomExplain.setText(R.string.bottom_explain_two);
            // The listener is optional, and the step advances whether or not one is set.
            if (guideListener != null)
                guideListener.onGuideStep();
            step++;
        } else if (step == 1) {
            topIcon.setImageResource(R.drawable.user_guide_drag);
            bottomIcon.setImageResource(R.drawable.user_guide_double_refers_to_stretch);
            topEvent.setText(R.string.top_event_three);
            topExplain.setText(R.string.top_explain_three);
            bottomEvent.setText(R.string.bottom_event_three);
            bottomExplain.setText(R.string.bottom_explain_three);
            if (guideListener != null)
                guideListener.onGuideStep();
            step++;
        } else if (step == 2) {
            topIcon.setImageResource(R.drawable.user_guide_click);
            topEvent.setText(R.string.top_event_four);
            topExplain.setText(R.string.top_explain_four);
            // The third stage removes the whole bottom section, so only the top prompt is updated.
            bottomLayout.setVisibility(GONE);
            step++;
        } else if (step == 3) {
            // Both the callback and the flag write run on every tap at this stage, not only the
            // first.
            if (hideListener != null)
                hideListener.onHide();
            //当点击完 第四次引导框的时候，设置此时值让此页面不再出现
            SharedPreferences.Editor editor = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("isFirst", true);
            // commit writes synchronously on the calling thread and returns whether the write
            // succeeded.
            editor.commit();
        }
    }

    /**
     * 设置回调接口
     */
    public void setOnGuideShowOrHideBottomDialogListener(OnGuideStepListener showOrHideBottomDialog) {
        this.guideListener = showOrHideBottomDialog;
    }

    /**
     * 设置隐藏引导页的监听
     */
    public void setOnHideListener(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }


    /**
     * Hides the seven content views but leaves bgLayout visible, so taps on the background still
     * reach onClick.
     */
    public void hideContent() {
        topIcon.setVisibility(View.GONE);
        bottomIcon.setVisibility(View.GONE);
        topEvent.setVisibility(View.GONE);
        topExplain.setVisibility(View.GONE);
        bottomEvent.setVisibility(View.GONE);
        bottomExplain.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
    }


    /**
     * Restores the same seven views but not bottomLayout, so after stage 2 the bottom section
     * stays hidden.
     */
    public void showContent() {
        topIcon.setVisibility(View.VISIBLE);
        bottomIcon.setVisibility(View.VISIBLE);
        topEvent.setVisibility(View.VISIBLE);
        topExplain.setVisibility(View.VISIBLE);
        bottomEvent.setVisibility(View.VISIBLE);
        bottomExplain.setVisibility(View.VISIBLE);
        bottomButton.setVisibility(View.VISIBLE);
    }


}
