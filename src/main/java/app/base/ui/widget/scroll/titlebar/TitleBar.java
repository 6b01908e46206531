/*
 * Builds a title bar as a RelativeLayout whose children are all created in code: a back icon, a
 * left row for extra buttons, a bold single-line title, a right row holding a text button, and a
 * one-pixel bottom divider. The constructor first reads styled attributes into public fields, and
 * initViews then turns those fields into views, so the fields must be filled before any add method
 * runs. Clicks on the back icon, the title and the right text go through onClick to a
 * TitleBarListener, until a caller replaces that view's click listener. Views added on the right
 * trigger limitTitleWidth, which narrows the title after layout, and setBarHeight grows the bar by
 * the status bar height.
 */
package app.base.ui.widget.scroll.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.StatusBarUtils;
import app.util.ViewUtils;
import app.view.util.DialogUtils;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    public static final float TITLE_TEXT_SIZE = 18f;
    public static final float BUTTON_TEXT_SIZE = 15f;
    public static final int FLIP_NONE = 0;
    public static final int FLIP_HORIZONTAL = 1;
    public static final int FLIP_VERTICAL = 2;
    /**
     * This and the next constant are color resource ids, not color values, so they go through
     * getColor before use.
     */
    public static final int DEFAULT_TITLE_COLOR = R.color.black;
    public static final int DEFAULT_BUTTON_COLOR = R.color.black_trans80;
    @IdRes
    public static final int BACK_ID = R.id.ui_back;
    @IdRes
    public static final int TITLE_ID = R.id.ui_title;
    @IdRes
    public static final int RIGHT_TEXT_ID = R.id.ui_right_text;
    @IdRes
    public static final int DIVIDER_ID = R.id.ui_title_divider_bottom;
    /**
     * Pixel value from a dimen; it is overridden by titleMaxWidthRes when that is set, and at
     * runtime by limitTitleWidth.
     */
    public int titleMaxWidth;
    /**
     * Maximum title length in characters; 0 means no length filter is installed.
     */
    public int titleMaxLength;
    public int titleMaxWidthRes;
    public int contentPadding;
    public int titleMargin;
    public int backPadding;
    public int leftMargin;
    /**
     * Holds a color resource id, read by getResourceId, and is resolved with
     * ContextCompat.getColor in initViews.
     */
    public int backgroundColor;
    public boolean titleClickable;
    public boolean showBack;
    public int backDrawableRes;
    public int titleRes;
    public int titleColorRes;
    public int rightTextRes;
    public int rightTextDrawableRes;
    /**
     * One of the FLIP_ constants; styleTextButton applies it to every text button it builds, left
     * or right, and it mirrors the whole view, text included.
     */
    public int rightDrawableFlip;
    public boolean showBottomDivider;
    public int bottomDividerColorRes;
    public boolean statusBarShowMode;
    public Context context;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public TextView titleText;
    public TextView rightText;
    public int spareValue;
    public ImageView backButton;
    /**
     * Boxed so that null means no background color has been recorded yet; otherwise it holds the
     * last color passed to setStatusBarMode.
     */
    public Integer statusBarMode;
    public TitleBarListener listener;

    public TitleBar(Context context) {

        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {

        // readAttributes must run before initViews, because every add method reads the fields it
        // fills.
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        showBack = typedArray.getBoolean(R.styleable.TitleBar_ct_show_back, true);
        titleClickable = typedArray.getBoolean(R.styleable.TitleBar_ct_title_clickable, false);
        backDrawableRes = typedArray.getResourceId(R.styleable.TitleBar_ct_back_drawable, R.drawable.ic_arrow_back);
        // For this and the other resource attributes, 0 means the attribute was absent, and the
        // later code checks for it before using the id.
        titleRes = typedArray.getResourceId(R.styleable.TitleBar_ct_title, 0);
        titleColorRes = typedArray.getResourceId(R.styleable.TitleBar_ct_title_text_color, 0);
        rightTextRes = typedArray.getResourceId(R.styleable.TitleBar_ct_right_text, 0);
        rightTextDrawableRes = typedArray.getResourceId(R.styleable.TitleBar_ct_right_text_drawable, 0);
        // getResourceId only returns a referenced resource, so a literal color in XML falls back
        // to white here.
        backgroundColor = typedArray.getResourceId(R.styleable.TitleBar_ct_background_color, R.color.white);
        titleMaxLength = typedArray.getInt(R.styleable.TitleBar_ct_title_max_length, 0);
        titleMaxWidthRes = typedArray.getResourceId(R.styleable.TitleBar_ct_title_max_width, 0);
        rightDrawableFlip = typedArray.getInt(R.styleable.TitleBar_ct_right_text_drawable_flip, FLIP_NONE);
        // The divider defaults to hidden when AppUtils.isAndroidLollipop() is true and to shown
        // otherwise; on API 21 and above the bar also gets a 1dp elevation.
        showBottomDivider = typedArray.getBoolean(R.styleable.TitleBar_ct_show_bottom_divider, AppUtils.isAndroidLollipop() ? false : true);
        bottomDividerColorRes = typedArray.getResourceId(R.styleable.TitleBar_ct_bottom_divider_color, R.color.black_trans15);
        statusBarShowMode = typedArray.getBoolean(R.styleable.TitleBar_ct_show_status_bar_mode, true);
        // Recycle only after the last read; the TypedArray must not be touched afterwards.
        typedArray.recycle();
    }

    private void initViews() {
        // The pixel sizes are read first because addBackButton, addLeftLayout, addTitleText and
        // styleTextButton use them for padding and margins.
        titleMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.ui_title_max_width);
        titleMargin = context.getResources().getDimensionPixelSize(R.dimen.ui_title_margin);
        backPadding = context.getResources().getDimensionPixelSize(R.dimen.ui_back_padding);
        contentPadding = context.getResources().getDimensionPixelSize(R.dimen.ui_generate_padding);
        leftMargin = context.getResources().getDimensionPixelSize(R.dimen.ui_left_margin);
        // This goes through the overridden setBackgroundColor, so statusBarMode is recorded during
        // construction.
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor));


        // The back button creates leftLayout and addRightText creates rightLayout. The divider is
        // added last, so it is drawn above the other children.
        addBackButton();
        addTitleText();
        addRightText();
        addDivider();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(AppUtils.dpToPx(1.0F));
        }

        // Visibility is applied after creation, so the back button and the divider always exist
        // even when hidden. The setters below also check showBack.
        ViewUtils.setVisibility(backButton, showBack ? VISIBLE : GONE);
        setDividerVisibility(showBottomDivider);
    }

    private void addDivider() {
        // The height is one raw pixel, not 1dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, bottomDividerColorRes));
        divider.setLayoutParams(layoutParams);
        divider.setId(DIVIDER_ID);
        addView(divider);
    }

    /**
     * 返回上一界面按钮
     */
    private void addBackButton() {

        // The null checks here and in the other add methods make each add method idempotent.
        if (backButton != null) {
            return;
        }

        // leftLayout and the back icon both align to the parent's left edge and share that area;
        // the icon is added later, so it is drawn on top.
        addLeftLayout();

        backButton = new ImageView(context);
        backButton.setImageResource(backDrawableRes);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backButton.setLayoutParams(layoutParams);
        backButton.setPadding(backPadding, 0, backPadding, 0);

        backButton.setId(BACK_ID);
        // Routes taps through onClick to listener.onBackClick until setBackClickListener replaces
        // it.
        backButton.setOnClickListener(this);
        addView(backButton);
    }

    private void addLeftLayout() {

        if (leftLayout != null) {
            return;
        }

        leftLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(leftMargin, 0, 0, 0);
        leftLayout.setLayoutParams(layoutParams);
        leftLayout.setPadding(contentPadding, 0, contentPadding, 0);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(leftLayout, layoutParams);

    }

    /**
     * Shared builder for left and right text buttons. It sets size, color, padding and the
     * optional drawable, text and id, then inserts the view into the given row and returns it.
     */
    private TextView styleTextButton(@IdRes int id, @DrawableRes int res, CharSequence text, OnClickListener onClickListener, int index, TextView textView, LinearLayout layout) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(BUTTON_TEXT_SIZE);

        // A ColorStateList uses the first matching state set, so the disabled entry must come
        // before the empty catch-all set. Disabled buttons show the button color at half alpha.
        ColorStateList textColorStateList = new ColorStateList(new int[][]{
                {-android.R.attr.state_enabled},
                {}
        }, new int[]{
                DialogUtils.withAlpha(0.5f, getResources().getColor(TitleBar.DEFAULT_BUTTON_COLOR)),
                getResources().getColor(TitleBar.DEFAULT_BUTTON_COLOR)});

        textView.setTextColor(textColorStateList);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(contentPadding, 0, contentPadding, 0);

        // A drawable id of 0 leaves the button without a left compound drawable.
        if (res != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, res), null, null, null);
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        // NO_ID keeps the id that View assigns by default.
        if (id != NO_ID) {
            textView.setId(id);
        }

        switch (rightDrawableFlip) {
            case FLIP_HORIZONTAL:
                textView.setScaleX(-1);
                break;
            case FLIP_VERTICAL:
                textView.setScaleY(-1);
                break;
        }

        textView.setOnClickListener(onClickListener);

        // A positive index is clamped to the child count, and 0 or a negative index such as NO_ID
        // inserts at the front. With 2 children, index 5 appends at position 2 and NO_ID goes to
        // position 0.
        if (index > 0) {
            layout.addView(textView, Math.min(index, layout.getChildCount()));
        } else {
            layout.addView(textView, 0);
        }

        return textView;
    }

    private TextView createLeftTextButton(@IdRes int id, @DrawableRes int res, CharSequence text, OnClickListener onClickListener, int index) {
        return styleTextButton(id, res, text, onClickListener, index, new TextView(context), leftLayout);
    }

    private TextView createRightTextButton(@IdRes int id, @DrawableRes int resId, CharSequence text, OnClickListener onClickListener, int addIndex) {
        return styleTextButton(id, resId, text, onClickListener, addIndex, new TextView(context), rightLayout);
    }

    private TextView addLeftTextButton(@IdRes int id, @DrawableRes int resId, CharSequence text, OnClickListener onClickListener) {
        // Passing NO_ID as the index puts each new left button at the front of leftLayout.
        return createLeftTextButton(id, resId, text, onClickListener, NO_ID);
    }

    public TextView addCloseButton(OnClickListener onClickListener) {
        return createLeftTextButton(R.id.ui_close, R.drawable.ui_ic_close, null, onClickListener, NO_ID);
    }

    /**
     * 正文
     */
    private void addTitleText() {

        if (titleText != null) {
            return;
        }

        titleText = new TextView(context);
        // The 42dp left margin is fixed and not measured from the back icon, so it keeps the title
        // to the right of the icon only while the icon fits in that space.
        titleText.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = AppUtils.dpToPx(42.0F);
        titleText.setLayoutParams(layoutParams);
        titleText.setPadding(titleMargin, 0, titleMargin, 0);

        titleText.setId(TITLE_ID);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextSize(TITLE_TEXT_SIZE);
        titleText.setMaxWidth(titleMaxWidth);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (titleColorRes != 0) {
            // getColor expects a color resource id here, so ct_title_text_color must reference a
            // resource.
            titleText.setTextColor(getResources().getColor(titleColorRes));
        } else {
            titleText.setTextColor(getResources().getColor(DEFAULT_TITLE_COLOR));
        }

        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);

        // A max width given through the attribute replaces the dimen value set just above.
        if (titleMaxWidthRes > 0) {
            titleText.setMaxWidth(getResources().getDimensionPixelOffset(titleMaxWidthRes));
        }

        if (titleRes > 0) {
            titleText.setText(titleRes);
        }
        // The title only reports clicks when ct_title_clickable is set; setTitleClickListener has
        // the same condition.
        if (titleClickable) {
            titleText.setOnClickListener(this);
        }

        // The LengthFilter cuts text passed to setText without an ellipsis: with a maximum of 8, a
        // 12-character title shows its first 8.
        if (titleMaxLength > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(titleMaxLength)};
            titleText.setFilters(filters);
        }

        addView(titleText);
    }

    @Deprecated
    public TextView addRightTextButton(@IdRes int id, @DrawableRes int resId, CharSequence text, OnClickListener onClickListener) {
        // Always inserts at the front of rightLayout and, unlike addRightView, does not call
        // limitTitleWidth.
        return createRightTextButton(id, resId, text, onClickListener, NO_ID);
    }

    public TextView getOrAddRightTextButton(@IdRes int id, @DrawableRes int resId, CharSequence text, OnClickListener onClickListener) {
        // The lookup is limited to rightLayout. When a TextView with this id already exists, it is
        // returned as it is, and the new text, drawable and listener are ignored.
        View view = rightLayout.findViewById(id);
        if (view instanceof TextView) {
            return (TextView) view;
        } else {
            return addRightTextButton(id, resId, text, onClickListener);
        }
    }

    /**
     * Uses the same index rules as styleTextButton. Each call registers one more global-layout
     * listener through limitTitleWidth, and none is removed.
     */
    public void addRightView(View view, int index) {
        if (index > 0) {
            rightLayout.addView(view, Math.min(index, rightLayout.getChildCount()));
        } else {
            rightLayout.addView(view, 0);
        }
        limitTitleWidth();
    }

    /**
     * 文字
     */
    private void addRightText() {
        if (rightText != null) {

            return;
        }

        addRightLayout();
        // When ct_right_text is absent, the text is null and rightText still exists without text,
        // so the getters and setters below always find it.
        rightText = addRightTextButton(RIGHT_TEXT_ID, rightTextDrawableRes, rightTextRes > 0 ? getResources().getString(rightTextRes) : null, this);
        // Replaces the LayoutParams that styleTextButton set, with zero margins and the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        rightText.setLayoutParams(layoutParams);
        rightText.setIncludeFontPadding(false);
        rightText.setPadding(contentPadding, 0, contentPadding, 0);
    }

    public void limitTitleWidth() {
        rightLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reserves the right row's width on both sides of the title. For a bar 1080px wide
                // and a right row 200px wide, the title gets at most 680px.
                int available = getWidth() - rightLayout.getMeasuredWidth() * 2;
                // Calling setMaxWidth only on a positive, changed value avoids asking for a new
                // layout on every layout pass; lastWidth is kept separately by each listener.
                if (available > 0 && lastWidth != available) {
                    titleText.setMaxWidth(available);
                    lastWidth = available;
                }
            }

            public int lastWidth = 0;
        });
    }

    private void addRightLayout() {
        if (rightLayout != null) {
            return;
        }
        rightLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Aligned to the parent's right and bottom, so added buttons grow leftward from the right
        // edge.
        layoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, 0);
        rightLayout.setLayoutParams(layoutParams);
        rightLayout.setPadding(contentPadding, 0, contentPadding, 0);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(rightLayout, layoutParams);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // Only ColorDrawable backgrounds update statusBarMode; other drawables leave the recorded
        // color unchanged.
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            setStatusBarMode(color);
        }
    }

    private void setStatusBarMode(int color) {
        // Returns at once when the color equals the recorded one. Otherwise the color is recorded
        // whatever statusBarShowMode says.
        if (statusBarMode != null && color == statusBarMode) {
            return;
        }
        statusBarMode = color;
        if (!statusBarShowMode) {
            return;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);

        setStatusBarMode(color);
    }

    /**
     * 返回按钮是否显示
     */
    public void setBackButtonVisibility(int visibility) {
        // The back button is created in initViews, so this works even when ct_show_back was false.
        ViewUtils.setVisibility(backButton, visibility);
    }

    /**
     * 返回按钮
     */
    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * 标题
     */
    public TextView getTitleText() {
        return titleText;
    }

    /**
     * 右边文字
     */
    public TextView getRightText() {
        return rightText;
    }

    /**
     * 显示右边文字 / drawable
     */
    public void setRightTextVisibility(int visibility) {
        ViewUtils.setVisibility(rightText, visibility);
    }

    public int getRightTextVisibility() {
        // Reports GONE when rightText is null.
        return rightText != null ? rightText.getVisibility() : View.GONE;
    }

    /**
     * 顶部条点击回调
     */
    public void setListener(TitleBarListener titleBarListener) {
        // A null argument is ignored, so this method cannot clear an existing listener.
        if (titleBarListener != null) {
            listener = titleBarListener;
        }
    }

    /**
     * 标题
     */
    public void setTitle(CharSequence text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * 设置右边文字
     */
    public void setRightText(CharSequence text) {
        // rightText is created during construction, so it is non-null after the constructor
        // returns.
        rightText.setText(text);
    }

    public void setRightTextDrawableRes(int res) {
        if (rightText != null) {
            // res must be a valid drawable id; ContextCompat.getDrawable cannot resolve 0.
            rightText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, res), null, null, null);
        }
    }

    /**
     * 标题点击事件
     */
    public void setTitleClickListener(OnClickListener onClickListener) {
        // Replacing the title's click listener means onClick, and so listener.onTitleClick, no
        // longer fires for the title.
        if (titleClickable && titleText != null) {
            titleText.setOnClickListener(onClickListener);
        }
    }

    /**
     * 返回按钮是否可点击
     */
    public void setBackViewEnable(boolean enable) {
        // When showBack is false, the call does nothing even though the button exists.
        if (showBack && backButton != null) {
            backButton.setEnabled(enable);
        }
    }

    /**
     * 返回按钮点击事件
     */
    public void setBackClickListener(OnClickListener onClickListener) {
        // Replaces the TitleBar itself as listener, so listener.onBackClick stops firing for the
        // back button.
        if (showBack && backButton != null) {
            backButton.setOnClickListener(onClickListener);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        // Takes a color value, not a resource id, and overrides the color chosen in addTitleText.
        titleText.setTextColor(color);
    }

    /**
     * 右边小文字按钮是否可点击
     */
    public void setRightViewEnable(boolean enable) {
        if (rightText != null) {
            rightText.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setListener has been given a listener.
        if (listener == null) {
            return;
        }
        // Compares views by identity, so buttons added through addCloseButton or the right-button
        // methods never reach the listener here.
        if (v == backButton) {
            listener.onBackClick();
        } else if (v == titleText) {
            listener.onTitleClick();
        } else if (v == rightText) {
            listener.onRightTextClick();
        }
    }

    public void setDividerVisibility(boolean visible) {
        // Acts on the child with DIVIDER_ID, which initViews adds through addDivider.
        ViewUtils.setVisibility(findViewById(DIVIDER_ID), visible ? View.VISIBLE : View.GONE);
    }

    /**
     * colorRes is a color resource id resolved with ContextCompat.getColor; the method returns
     * when no divider is found.
     */
    public void setBottomDividerColor(int colorRes) {
        View divider = findViewById(DIVIDER_ID);
        if (divider == null) {
            return;
        }
        divider.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public void setStatusBarShowMode(boolean show) {
        // Only changes the field; it does not act on the background color already recorded.
        this.statusBarShowMode = show;
    }

    /**
     * 设置标题沉浸时默认高度
     */
    public void setDefaultBarHeight() {
        setBarHeight(getResources().getDimensionPixelSize(R.dimen.ui_title_bar_height));
    }

    /**
     * 沉浸式顶部条：顶部内边距和高度都加上状态栏高度
     *
     * @param barHeight 标题高度
     */
    public void setBarHeight(int barHeight) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // The status bar height is added to the current top padding on each call. With a 24px
        // status bar and a 56px barHeight, the first call gives a top padding of 24 and a height
        // of 80; a second call gives a padding of 48 and a height that is still 80.
        ViewUtils.setPadding(this, ViewUtils.KEEP, getPaddingTop() + statusBarHeight, ViewUtils.KEEP, ViewUtils.KEEP);
        ViewUtils.setLayoutSize(this, ViewUtils.KEEP, barHeight + statusBarHeight);
    }
}
