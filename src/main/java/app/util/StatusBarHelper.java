/*
 * Styles an activity's status and navigation bars from settings gathered in a chained
 * StatusBarBuilder, which build() copies into a StatusBarHelper. apply() dispatches on the two
 * BarStyle values. The status bar is either filled with a color that blendColor darkens by alpha,
 * or made transparent under a black overlay view. The nav bar is either colored or made
 * translucent. From API 21 the window paints the bar itself. On API 19–20 the translucent flag is
 * used, plus views inserted into the decor or content view that later calls find again by fixed
 * ids and reuse. registerCallbacks() reapplies the settings each time a non-excluded activity
 * starts, and the static helpers measure bar heights, adjust content padding and switch dark
 * status icons per ROM through reflection.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.syravia.base.utils.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/*** 状态栏和导航栏帮助类
 * 
 * 可设置纯色或者透明化<p>
 * 如果不需要调用板式状态栏布局,不要调用{@link StatusBarBuilder#setCustomBarView(View)}或者{@link StatusBarBuilder#setColorAlphaEnabled(boolean)}<p>
 * 
 *
 */
public class StatusBarHelper{
    /**
     * Id given to the colored view that the API 19–20 color path adds to the decor view, so a
     * later apply finds and recolors it instead of stacking another.
     */
    public static final int STATUS_BAR_VIEW_ID = R.id.status_bar_view;
    
    /**
     * Id of the black overlay that updateTranslucentBar adds to the content view, looked up the
     * same way so it is reused.
     */
    public static final int TRANSLUCENT_BAR_VIEW_ID = R.id.translucent_bar_view;
    
    /**
     * Base color; blendColor darkens it by alpha before it reaches the window or the bar view.
     */
    public int statusBarColor;
    
    /**
     * Used only when navBarStyle is SET_COLOR and the API level is 21 or higher.
     */
    public int navBarColor;
    
    /**
     * When true, content children get top padding equal to the bar height instead of
     * fitsSystemWindows, and the transparent path first removes the old bar view and zeroes
     * content padding.
     */
    public boolean statusPaddingEnabled;
    
    /**
     * When false, both status paths overwrite alpha with 0, so the color passes through unblended
     * and the overlay is fully clear.
     */
    public boolean colorAlphaEnabled;
    
    /**
     * Expected range 0–255; used as the darkening amount in blendColor and as the overlay's alpha.
     * It is mutable and keeps the 0 written when colorAlphaEnabled is false.
     */
    public int alpha;

    /**
     * Set by transparentNavBar; on API 21+ it also makes applyStatusBarColor add top padding even
     * when statusPaddingEnabled is false.
     */
    public boolean navTranslucent;
    
    /**
     * Optional view whose top margin is set to the bar height after either status style is
     * applied; null skips that step.
     */
    public View customBarView;
    
    /**
     * NULL leaves the status bar untouched in apply.
     */
    public BarStyle statusBarStyle;
    
    /**
     * NULL leaves the navigation bar untouched in apply.
     */
    public BarStyle navBarStyle;
    
    /**
     * Fully qualified class names, matched exactly in onActivityStarted; this is the same list
     * object the builder filled.
     */
    public List<String> excludedActivities;

    /**
     * One value per bar; the last builder setter called for that bar decides which one is used.
     */
    public enum BarStyle {
        SET_COLOR,
        SET_TRANSPARENT,
        NULL
    }
    
    /**
     * Empty subclass so callers can write new StatusBarHelper.Builder() and chain the inherited
     * setters.
     */
    public static class Builder extends StatusBarBuilder {}

    /** 从构造器直接构造Builder */
    public static class StatusBarBuilder{
        /**
         * Starting value of alpha; because colorAlphaEnabled also defaults to true, the default
         * color path darkens the status color unless alpha is changed or disabled.
         */
        public static final int DEFAULT_ALPHA = 56;
        // 默认,设置状态栏为白色
        public int statusBarColor = Color.parseColor("#f9f9f9");
        
        /**
         * Stays 0 until setNavBarColor is called, and is ignored while navBarStyle is NULL.
         */
        public int navBarColor;
        
        public boolean statusPaddingEnabled = false;
        
        // 是否启用alpha
        public boolean colorAlphaEnabled = true;
        // 默认手动配置alpha
        public int alpha = DEFAULT_ALPHA;
        
        public boolean navTranslucent = false;
        
        public View customBarView;
        
        /**
         * The status bar is color-filled by default, while the navigation bar is left alone until
         * a nav setter is called.
         */
        public BarStyle statusBarStyle = BarStyle.SET_COLOR;
        
        public BarStyle navBarStyle = BarStyle.NULL;

        /**
         * Starts empty, so every activity is styled until names are added.
         */
        public List<String> excludedActivities = new ArrayList<>();

        /**
         * These static readers are what the StatusBarHelper constructor uses to copy each setting.
         */
        public static int getStatusBarColor(StatusBarBuilder builder) {
            return builder.statusBarColor;
        }

        public static int getNavBarColor(StatusBarBuilder builder) {
            return builder.navBarColor;
        }

        public static boolean isColorAlphaEnabled(StatusBarBuilder builder) {
            return builder.colorAlphaEnabled;
        }

        public static boolean isNavTranslucent(StatusBarBuilder builder) {
            return builder.navTranslucent;
        }

        public static int getAlpha(StatusBarBuilder builder) {
            return builder.alpha;
        }

        public static View getCustomBarView(StatusBarBuilder builder) {
            return builder.customBarView;
        }

        public static BarStyle getStatusBarStyle(StatusBarBuilder builder) {
            return builder.statusBarStyle;
        }

        public static BarStyle getNavBarStyle(StatusBarBuilder builder) {
            return builder.navBarStyle;
        }

        public static List<String> getExcludedActivities(StatusBarBuilder builder) {
            return builder.excludedActivities;
        }

        public static boolean isStatusPaddingEnabled(StatusBarBuilder builder) {
            return builder.statusPaddingEnabled;
        }
        
        /** 用颜色填充状态栏 */
        public StatusBarBuilder setStatusBarColor(int statusBarColor){
            // Also switches the style, so calling this after transparentStatusBar turns the bar
            // back to a color fill.
            this.statusBarColor = statusBarColor;
            this.statusBarStyle = BarStyle.SET_COLOR;
            return this.self();
        }
        
        /** 透明化状态栏
        *
        * <p>4.4以上用FLAG_TRANSLUCENT_STATUS
        * <p>5.0以上用setStatusBarColor()
        */
        public StatusBarBuilder transparentStatusBar() {
            // Leaves statusBarColor as it was and switches only the style; a later
            // setStatusBarColor switches it back.
            this.statusBarStyle = BarStyle.SET_TRANSPARENT;
            return this.self();
        }
        
        /** 是否启用颜色透明度alpha */
        public StatusBarBuilder setColorAlphaEnabled(boolean enabled) {
            // Disabling makes the apply step overwrite alpha with 0 at run time, whatever value
            // setAlpha stored.
            this.colorAlphaEnabled = enabled;
            return this.self();
        }
        
        /**
        * 设置状态栏alpha
        *
        * @param alpha 透明度从0~255，0完全透明，255完全不透明
        */
        public StatusBarBuilder setAlpha(int alpha) {
            // Callers must keep the value within 0–255, because it is passed as-is to blendColor
            // and to Color.argb.
            this.alpha = alpha;
            return this.self();
        }
        
        public StatusBarBuilder setStatusPaddingEnabled(boolean enabled) {
            this.statusPaddingEnabled = enabled;
            return this.self();
        }
        
        /** 设置需要按状态栏高度调整上边距的自定义View */
        public StatusBarBuilder setCustomBarView(View customBarView) {
            this.customBarView = customBarView;
            return this.self();
        }
        
        /** 用颜色填充导航栏 */
        public StatusBarBuilder setNavBarColor(int navBarColor) {
            this.navBarColor = navBarColor;
            this.navBarStyle = BarStyle.SET_COLOR;
            // Clears navTranslucent, so an earlier transparentNavBar no longer forces status-bar
            // padding.
            this.navTranslucent = false;
            return this.self();
        }
        
        /** 透明化导航栏 */
        public StatusBarBuilder transparentNavBar() {
            this.navBarStyle = BarStyle.SET_TRANSPARENT;
            // This flag makes applyStatusBarColor pad the content on API 21+ even without
            // statusPaddingEnabled.
            this.navTranslucent = true;
            return this.self();
        }
        
        /** 设置不需要状态栏修改的Activity */
        public StatusBarBuilder excludeActivity(Class<? extends Activity> excludedActivity) {
            // A null class is ignored. Names are stored rather than classes, so matching is by
            // exact name and subclasses of an excluded class are still styled.
            if (excludedActivity == null) return this.self();
            this.excludedActivities.add(excludedActivity.getName());
            return this.self();
        }

        /** 同上 */
        public StatusBarBuilder excludeActivities(List<Class<? extends Activity>> excludedActivities) {
            // Each class is appended; a duplicate only repeats an entry, which contains()
            // tolerates.
            for (Class<? extends Activity> clz : excludedActivities) {
            	this.excludedActivities.add(clz.getName());
            }
            return this.self();
        }
        
        /**
         * Returns this so that every setter can chain.
         */
        public StatusBarBuilder self() {
            return this;
        }

        /** 构造 */
        public StatusBarHelper build() {
            // The helper takes the builder's list reference, so excluding more activities on this
            // builder after build() still affects that helper.
            return new StatusBarHelper(this);
        }
    }
    
    public StatusBarHelper(StatusBarBuilder builder) {
        // Plain values are copied; excludedActivities and customBarView are references shared with
        // the builder.
        statusBarColor = StatusBarBuilder.getStatusBarColor(builder);
        
        navBarColor = StatusBarBuilder.getNavBarColor(builder);
        
        colorAlphaEnabled = StatusBarBuilder.isColorAlphaEnabled(builder);
        
        navTranslucent = StatusBarBuilder.isNavTranslucent(builder);
                
        alpha = StatusBarBuilder.getAlpha(builder);
        
        customBarView = StatusBarBuilder.getCustomBarView(builder);
        
        statusBarStyle = StatusBarBuilder.getStatusBarStyle(builder);
        
        navBarStyle = StatusBarBuilder.getNavBarStyle(builder);
        
        excludedActivities = StatusBarBuilder.getExcludedActivities(builder);
        
        statusPaddingEnabled = StatusBarBuilder.isStatusPaddingEnabled(builder);
    }

    /**
     * Static accessor read by the lifecycle callback in registerCallbacks.
     */
    public static List<String> getExcludedActivities(StatusBarHelper helper) {
        return helper.excludedActivities;
    }
    
    /*** 设置所有
     * 
     * @param activity
     */
    public void apply(Activity activity) {
        // The status bar is styled before the nav bar, and each step returns at once for a null
        // activity.
        applyStatusBarStyle(activity);
        applyNavBarStyle(activity);
    }
    
    private void applyStatusBarStyle(Activity activity) {
        if (activity == null) return;
        // NULL matches neither case and leaves the status bar untouched.
        switch (statusBarStyle) {
            case SET_COLOR:
                applyStatusBarColor(activity);
                break;
            case SET_TRANSPARENT:
                applyTransparentStatusBar(activity);
                break;
            default:
                break;
        }
    }
    
    private void applyNavBarStyle(Activity activity) {
        // The SET_TRANSPARENT case reaches default, which does nothing further.
        if (activity == null) return;
        switch (navBarStyle) {
            case SET_COLOR:
                applyNavBarColor(activity);
                break;
            case SET_TRANSPARENT:
                applyNavBarTransparent(activity);
            default:
                break;
        }
    }
    
    private void applyNavBarColor(Activity activity) {
        // Window.setNavigationBarColor exists only from API 21, so older versions skip it.
        if (activity == null || activity.getWindow() == null || VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) return;
        activity.getWindow().setNavigationBarColor(navBarColor);
    }
    
    private void applyNavBarTransparent(Activity activity) {
        // Only API 21+ gets the translucent navigation flag from this method.
        if (activity == null || activity.getWindow() == null || VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    
    /** 填充状态栏颜色 选择了填充的 */
    private void applyStatusBarColor(Activity activity) {
        if (activity == null || activity.getWindow() == null) return;
        // Writes the field, so alpha stays 0 on later applies as well; blendColor then returns
        // statusBarColor unchanged.
        if (!colorAlphaEnabled) alpha = 0; // 不启用颜色透明度会根据颜色代码自动设置alpha
        
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) { // 5.0
            // 全透明或纯色状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // setStatusBarColor only shows while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
            // FLAG_TRANSLUCENT_STATUS is clear, which the flag calls just before it ensure.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With the builder defaults (0xF9F9F9, alpha 56), the bar becomes 0xFFC2C2C2 through
            // blendColor.
            activity.getWindow().setStatusBarColor(blendColor(statusBarColor, alpha));  // alpha设为0,看起来才是正确的颜色
        
            // A translucent nav bar also triggers padding here, not only statusPaddingEnabled.
            if (statusPaddingEnabled || navTranslucent) {
                applyStatusBarPadding(activity);
            }
        } 
        else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {// 4.4  
            // 磨砂和板式沉浸式
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 19–20 the window cannot paint the bar a color, so a view one bar tall
            // carrying the blended color is placed in the decor view.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // Looked up by id so that repeated applies, one per activity start, unhide and recolor
            // the existing view instead of adding another.
            View statusBarView = decorView.findViewById(STATUS_BAR_VIEW_ID);
            if (statusBarView != null) {
                if (statusBarView.getVisibility() == View.GONE) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                statusBarView.setBackgroundColor(blendColor(statusBarColor, alpha));
            } else {
                decorView.addView(createStatusBarView(activity, statusBarColor, alpha));
            }
            
            // Content is moved clear of the bar either by explicit top padding or by
            // fitsSystemWindows on each ViewGroup child.
            if (statusPaddingEnabled) {
                applyStatusBarPadding(activity);
            } else {
                setContentFitsSystemWindows(activity);
            }
            // 状态栏显示,使嵌入的view填充到statusbar
        }
        
        // 为自定义View留出状态栏高度的上边距
        setStatusBarMargin(activity, customBarView);
    }
    
    /** 透明化状态栏 选择透明化的 */
    private void applyTransparentStatusBar(Activity activity) {
        // Below API 19 nothing changes, including customBarView's margin.
        if (VERSION.SDK_INT < VERSION_CODES.KITKAT) return;

        // Same field overwrite as in the color path; with alpha 0 the overlay becomes
        // Color.argb(0, 0, 0, 0), which is fully clear.
        if (!colorAlphaEnabled) alpha = 0; // 不启用颜色透明度会根据颜色代码自动设置alpha
        enableLayoutFullScreen(activity); // 使app界面延伸状态栏
        // When padding was chosen, the API 19–20 colored bar view is removed and all four padding
        // sides of the content children are zeroed, because content now extends under the bar.
        if (statusPaddingEnabled) {
            removeStatusBarView(activity);
            clearContentPadding(activity);
        }
    
        // With the default alpha of 56, the overlay is argb(56, 0, 0, 0), a partial black tint
        // behind the transparent bar.
        updateTranslucentBar(activity, alpha); // 显示一个view填充statusbar，代替statusbar背景
        // The margin is set, not added to, so applying again on every start keeps it at one bar
        // height.
        setStatusBarMargin(activity, customBarView);
    }
    
    /**
     * Static, so it can be called without a helper. On API 21+ it paints the bar transparent and
     * lays content out behind it, and on API 19–20 it adds the translucent status flag instead.
     */
    public static void enableLayoutFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) return;
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) { // 5.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (activity.getWindow().getDecorView() != null) {
                // Content draws behind the status bar; any other visibility flags are replaced.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) { // 4.4
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
     
    /*** 移除板式沉浸下的状态栏
     * 
     * <p>只有板式沉浸需要removeStatusBarView
     * 
     * @param activity
     */
    private void removeStatusBarView (Activity activity) {
        // Only API 19–20 ever add this view, so other versions have nothing to remove.
        if (activity == null || activity.getWindow() == null) return;
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT && VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusView = decorView.findViewById(STATUS_BAR_VIEW_ID);
            if (statusView != null) {
                decorView.removeView(statusView);
            }
        }
    }

    
    /**
     * 独立设置状态栏是深色模式还是浅色模式
     * ！！！ 需要先设置statusBarColor
     * @param activity
     * @param darkMode
     */
    public static void setStatusBarDarkMode(boolean darkMode, Activity activity) {
        //适配魅族
        if (hasSmartBar()) {
            // The smart-bar check comes first, so a device that also has the MIUI properties takes
            // this path, whereas getRomType reports such a device as 1.
            setMeizuDarkMode(darkMode, activity);
        } else if (isMiuiRom()) {
            setMiuiDarkMode(darkMode, activity);
        } else {//适配6.0以上
            // Without dark mode this generic path runs on any API level. With dark mode, only API
            // 23+ is changed.
            if (darkMode) {
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    // The light-status-bar flag gives dark icons and exists only from API 23;
                    // below that, dark mode is left unchanged.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                // Clearing dark mode replaces all visibility flags with layout-stable plus
                // fullscreen, which drops the light flag; the dark branch above omits
                // LAYOUT_STABLE.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
    
    public void registerCallbacks(Application application) {
    	// Each call registers one more callback, so calling it twice applies the settings twice
    	// per start. Styling runs in onActivityStarted, after onCreate, so content children set
    	// there exist when padding is applied, and it runs again each time the activity starts.
    	application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity == null) return;
                // A null or empty list short-circuits to apply; otherwise the exact class name
                // must be absent from the list.
                if (getExcludedActivities(StatusBarHelper.this) == null
                        || getExcludedActivities(StatusBarHelper.this).size() == 0
                        || !getExcludedActivities(StatusBarHelper.this).contains(activity.getClass().getName())) {
                    apply(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
    
    // 在原有上边距上增加状态栏高度
    private void addStatusBarMargin(Activity activity, View targetView) {
        // Adds to whatever top margin already exists, so each call grows it by one more bar
        // height, unlike setStatusBarMargin.
        if (VERSION.SDK_INT < VERSION_CODES.KITKAT || activity == null || targetView == null) return;
        if (targetView == null || !(targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin
                + getStatusBarHeight(activity), marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
    }
    
    // 将上边距设为状态栏高度
    private void setStatusBarMargin(Activity activity, View targetView) {
        if (VERSION.SDK_INT < VERSION_CODES.KITKAT || activity == null || targetView == null) return;
        // Views whose layout params are not MarginLayoutParams are skipped and left as they are.
        if (targetView == null || !(targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        marginLayoutParams
                .setMargins(marginLayoutParams.leftMargin, getStatusBarHeight(activity), marginLayoutParams.rightMargin,
                        marginLayoutParams.bottomMargin);
    }
    
    /*** 用来md渐变的view
    * 
    * @param activity
    * @param statusColor
    * @param alpha
    * @return
    */
    private StatusBarView createStatusBarView(Activity activity, @ColorInt int statusColor, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        StatusBarView statusBarView = new StatusBarView(activity);
        // Full width and exactly one bar tall; if the height lookup fails, the view is 0 tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(blendColor(statusColor, alpha));
        // The id lets applyStatusBarColor find this view on later calls.
        statusBarView.setId(STATUS_BAR_VIEW_ID);
        return statusBarView;
    }
    
    /*** 手动设置statusbar的背景颜色
     * 
     * @param activity
     * @param alpha
     */
    private void updateTranslucentBar(Activity activity, int alpha) {
        if (activity == null) return;
        // The overlay is kept in android.R.id.content rather than the decor view, so the lookup
        // below searches the content view only.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        
        View translucentBarView = contentView.findViewById(TRANSLUCENT_BAR_VIEW_ID);
        if (translucentBarView != null) {
            if (translucentBarView.getVisibility() == View.GONE) {
                translucentBarView.setVisibility(View.VISIBLE);
            }
            // Pure black at the given alpha; for example, alpha 56 gives 0x38000000.
            translucentBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        } else { //不存在时创建一个顶格显示背景的View
            contentView.addView(createTranslucentBarView(activity, alpha));
        }
    }
    
    /*** 透明化后在最上面填充背景颜色的view
     * 
     * @param activity
     * @param alpha
     * @return
     */
    private StatusBarView createTranslucentBarView(Activity activity, int alpha) {
        StatusBarView translucentBarView = new StatusBarView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        translucentBarView.setLayoutParams(params);
        translucentBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        // The id lets updateTranslucentBar reuse this view next time.
        translucentBarView.setId(TRANSLUCENT_BAR_VIEW_ID);
        return translucentBarView;
    }
    
    /** 获取statusbar的高度 */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when both lookups fail, so callers get zero padding, margin or bar height rather
        // than an exception.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // The fallback reads the id from the platform's internal dimen class by reflection;
            // the field is static, so the created instance only serves as the get() argument.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                int heightResId = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
                result = context.getResources().getDimensionPixelSize(heightResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /** 获取navigationbar的高度 */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Unlike getStatusBarHeight, the looked-up id is used directly with no fallback path.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    
    /** 判断是否存在虚拟导航栏 */
    public static boolean hasSmartBar() {
        try {
            // Only checks that Build declares a public method with this name, which is never
            // invoked. getMethod throws when the method is absent, so the catch yields false; a
            // returned Method is never null, so this check is always true.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * 设置app内容自动布局填充系统预留空间
     * @param activity
     */
    public static void setContentFitsSystemWindows(Activity activity) {
        // Acts on each direct ViewGroup child of the content frame; plain View children and deeper
        // views are untouched, and a missing content frame returns early.
        ViewGroup contentFrameLayout = activity.findViewById(android.R.id.content);
        if (contentFrameLayout == null) return;
        int childCount = contentFrameLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = contentFrameLayout.getChildAt(index);
            if (childView != null && childView instanceof ViewGroup) {
                // setClipToPadding(true) keeps children from drawing into the padded area.
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }
    
    public static void applyStatusBarPadding(Activity activity) {
        // Sets the top padding to the bar height rather than adding to it, and keeps the other
        // sides, so repeated applies leave one bar height. For example, with a 24px bar, a top
        // padding of 8 becomes 24, not 32.
        ViewGroup contentFrameLayout = activity.findViewById(android.R.id.content);
        if (contentFrameLayout == null) return;
        int childCount = contentFrameLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = contentFrameLayout.getChildAt(index);
            if (childView != null && childView instanceof ViewGroup) {
                int childPaddingLeft = childView.getPaddingLeft();
                int childPaddingRight = childView.getPaddingRight();
                int childPaddingBottom = childView.getPaddingBottom();
                childView.setPadding(childPaddingLeft, StatusBarHelper.getStatusBarHeight(activity), childPaddingRight, childPaddingBottom);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }
    
    /** 清除状态栏padding */
    public static void clearContentPadding(Activity activity) {
        ViewGroup contentFrameLayout = activity.findViewById(android.R.id.content);
        if (contentFrameLayout == null) return;
        int childCount = contentFrameLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = contentFrameLayout.getChildAt(index);
            if (childView != null && childView instanceof ViewGroup) {
                // Zeroes all four sides, including padding the layout itself declared, not only
                // the top that applyStatusBarPadding set.
                childView.setPadding(0, 0, 0, 0);
            }
        }
    }
    
     /*** 清除activity的全透明状态栏flag */
     public static void clearTranslucentFlags(Activity activity) {
         // On API 21+ this also clears FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so a later
         // setStatusBarColor alone will not show until that flag is added again, as
         // applyStatusBarColor does.
         if (activity == null || activity.getWindow() == null) return;
         if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) { // 5.0
             // 全透明或纯色状态栏
             activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
             activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) { // 4.4
             // 磨砂和板式沉浸式
             activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         }
     }
     
     public static boolean isMiuiRom() {
         try {
             SystemPropertyReader property = SystemPropertyReader.getInstance();
             // True when any one of the three property lookups returns non-null; an IOException
             // from the reader counts as no match.
             return property.getProperty(MIUI_VERSION_CODE, null) != null ||
                 property.getProperty(MIUI_VERSION_NAME, null) != null ||
                 property.getProperty(MIUI_INTERNAL_STORAGE, null) != null;
         } catch (IOException e) {
             return false;
         }
     }


     /**
      * 2 marks a ROM whose status bar icons cannot be darkened: no Flyme smart bar, no MIUI and
      * below Android 6.0. MIUI is 1, Flyme 3, and 0 any other ROM from 6.0 up.
      */
     public static int getRomType() {
         // The checks run in this order, the opposite of setStatusBarDarkMode, which tests the
         // smart bar first.
         if (isMiuiRom()) return 1;
         if (hasSmartBar()) return 3;
         return VERSION.SDK_INT >= VERSION_CODES.M ? 0 : 2;
     }

     /**
      * System property keys probed by isMiuiRom.
      */
     public static final String MIUI_VERSION_CODE = "ro.miui.ui.version.code";
     public static final String MIUI_VERSION_NAME = "ro.miui.ui.version.name";
     public static final String MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
     
    /**
     * 设置MIUI系统状态栏“黑色字体/图标”模式
     * <p>通过设置状态栏颜色亮度无效，需要强行调整状态栏黑色字体/图标模式</p>
     * @param darkMode
     * @param activity
     */
    public static void setMiuiDarkMode(boolean darkMode, Activity activity) {
        // Everything is looked up by reflection, so on a ROM without this class or method the
        // exception is printed and nothing changes.
        Class<? extends Window> awindow = activity.getWindow().getClass();
        try {
            Class<?> wmlp = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = wmlp.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the argument passed to getInt is ignored.
            int darkModeFlag = field.getInt(wmlp);
            Method method = awindow.getMethod("setExtraFlags", int.class, int.class);
            // The flag is always passed as the second argument and as the first only for dark
            // mode, so the two calls differ only in that bit's value.
            method.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 设置MEIZU系统状态栏“黑色字体/图标”模式
     * <p>通过设置状态栏颜色亮度无效，需要强行调整状态栏黑色字体/图标模式</p>
     * @param darkMode
     * @param activity
     */
    public static void setMeizuDarkMode(boolean darkMode, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<?> lpcls = Class.forName("android.view.WindowManager$LayoutParams");
            Field darkFlagField = lpcls.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            // Reads a static field; lp is passed but ignored. The flags are changed on the window
            // attributes object, which is then set on the window again.
            int darkFlag = darkFlagField.getInt(lp);
            Field meizuFlags = lpcls.getDeclaredField("meizuFlags");
            // setAccessible lets the flags field be read and written even if it is not public.
            meizuFlags.setAccessible(true);
            int value = meizuFlags.getInt(lp);
            // OR sets the dark-icon bit and AND with its complement clears it, while other bits
            // keep their values; for example, 0b0100 with flag 0b0010 becomes 0b0110, and clearing
            // gives 0b0100.
            if (darkMode) {
                value |= darkFlag;
            } else {
                value &= ~darkFlag;
            }
            meizuFlags.set(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 用颜色填充view的时候，混合颜色
     * @param color 主要颜色
     * @param alpha 与黑色混合的透明度
     * @return 混合后的颜色
     */
    private int blendColor(@ColorInt int color, int alpha) {
        // 获取混合后颜色的R、G、B值，当alpha=0时，混合后颜色完全等于color的颜色值
        if (alpha == 0) return color;
        // Scales each channel toward black: alpha 56 gives ratio 1-56/255≈0.78, so 0xF9 (249)
        // turns into 194 (0xC2).
        float blendRatio = 1.0f - (alpha / 255f); //最高为1.0
        
        // Each channel is extracted by shift and mask, and the input's own alpha byte is never
        // read, so the returned color is always fully opaque. Adding 0.5 rounds to the nearest
        // value, and alpha 255 gives a ratio of 0, which is black.
        double r = (color >> 16 & 0xff) * blendRatio;
        double g = (color >> 8 & 0xff) * blendRatio;
        double b = (color & 0xff) * blendRatio;
        
        // 根据公式，混合颜色
        return (0xff << 24) | ((int) (r + 0.5) << 16) | ((int) (g + 0.5) << 8) | (int) (b + 0.5);
    }
}
