/*
 * Transparent overlay that holds a card of menu rows, pinned at the top right below the title bar
 * and status bar. Clicking a row reports it to the listener and then hides the menu, while
 * clicking the overlay outside the card only hides it. Showing and hiding fade the row container's
 * alpha and switch the overlay's visibility. The container's background follows theme changes
 * through ThemeService.
 */
package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.syravia.common.base.R;
import com.syravia.common.theme.api.bean.AppTheme;

import app.base.service.ServiceManager;
import app.util.AppUtils;
import app.util.StatusBarUtils;
import app.util.ViewUtils;
import app.theme.cover.model.ThemeChangeListener;
import app.theme.cover.model.ThemeService;

public class PopupMenuView extends FrameLayout implements View.OnClickListener, ThemeChangeListener {
    /**
     * Fade times in milliseconds, passed to ObjectAnimator.setDuration; hiding takes longer than
     * showing.
     */
    public static final long FADE_IN_DURATION = 160L;
    public static final long FADE_OUT_DURATION = 220L;

    public LinearLayout itemContainer;
    public AppTheme appTheme;
    public OnMenuItemClickListener menuItemClickListener;

    public PopupMenuView(@NonNull Context context) {
        this(context, null);
    }

    public PopupMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setBackgroundColor(Color.TRANSPARENT);
        // The overlay handles its own clicks, and onClick tells them apart from row clicks by
        // comparing the view with this.
        setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.ui_title_bar_height) + StatusBarUtils.getStatusBarHeight(getContext());
        layoutParams.gravity = Gravity.RIGHT;

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setPadding(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10));

        CardView cardView = new CardView(context);
        cardView.setBackgroundColor(Color.TRANSPARENT);
        cardView.setRadius(AppUtils.dpToPx(4));
        cardView.setCardElevation(AppUtils.dpToPx(2));
        cardView.addView(itemContainer,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // appTheme must be set before any addTextItem call, because row text colors are read from
        // it.
        addView(cardView, layoutParams);
        ServiceManager.getService(ThemeService.class).addThemeListener(this);
        appTheme = ServiceManager.getService(ThemeService.class).getCurrentTheme(getContext());

        applyThemeColor(appTheme);
    }

    private void applyThemeColor(AppTheme appTheme){
        // Only the container background follows the theme. Row text colors are fixed when each row
        // is added, and onThemeChanged does not update them.
        itemContainer.setBackgroundColor(appTheme.getToolbarColor());
    }

    @Override
    public void onClick(View v) {
        if(v == this){
            hide();
        }else{
            if(menuItemClickListener != null){
                // Only TextView items report a title; other views added through addItemView get a
                // null title.
                if(v instanceof TextView){
                    menuItemClickListener.onMenuItemClick(v, ((TextView) v).getText());
                }else {
                    menuItemClickListener.onMenuItemClick(v, null);
                }
            }
            // Runs even when no listener is set, so every row click closes the menu.
            hide();
        }

    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener){
        this.menuItemClickListener = menuItemClickListener;
    }

    public void show(){
        animateVisibility(true);
    }

    @Override
    public void onThemeChanged(@NonNull AppTheme appTheme) {
        this.appTheme = appTheme;
        applyThemeColor(appTheme);
    }

    public void addItemView(View view){
        // Uses the same ViewUtils.setMargins call as text rows, but adds the view without new
        // layout params, unlike addTextItem's 32dp rows.
        ViewUtils.setMargins(view, AppUtils.dpToPx(16),ViewUtils.KEEP,AppUtils.dpToPx(16), ViewUtils.KEEP);
        view.setOnClickListener(this);
        itemContainer.addView(view);
    }

    public void addItem(@StringRes int text){
        addTextItem(this.getContext().getString(text));
    }

    public void addTextItem(String text){
        TextView textView = new TextView(this.getContext());
        textView.setText(text);
        textView.setSingleLine();
        // setTextSize reads 16 as sp. Each row is a fixed 32dp high and spans the container's
        // width.
        textView.setTextSize(16f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(appTheme.getPrimaryTextColorOnPrimarySurface());
        ViewUtils.setMargins(textView, AppUtils.dpToPx(16),ViewUtils.KEEP,AppUtils.dpToPx(16), ViewUtils.KEEP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(32));
        textView.setOnClickListener(this);
        itemContainer.addView(textView, layoutParams);
    }

    public void hide(){
        animateVisibility(false);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View menuItemView, CharSequence menuItemTitle);
    }


    private void animateVisibility(boolean visible) {
        // A call asking for the state that ViewUtils.isShowing already reports does nothing, so
        // repeated show or hide calls don't restart the fade.
        if (visible && ViewUtils.isShowing(this)) return;
        if (!visible && !ViewUtils.isShowing(this)) return;

        // Only the row container's alpha animates, from 0 to 1 when showing and from 1 to 0 when
        // hiding. The listener below switches the overlay's visibility.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(itemContainer, "alpha", visible ? 0f : 1f, visible ? 1f : 0f);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        long duration = visible ? FADE_IN_DURATION : FADE_OUT_DURATION;
        alpha.setDuration(duration);

        alpha.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The overlay is made visible at the start so the fade-in can be seen. It is made
                // GONE only at the end, so the fade-out plays fully before the overlay stops
                // taking clicks.
                if (visible) setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!visible) setVisibility(GONE);
            }
        });
        alpha.start();
    }
}
