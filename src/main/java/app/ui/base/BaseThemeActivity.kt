/*
 * Gives data-binding activities a current theme that is read when the content view is set and
 * refreshed whenever the theme service reports a change. setContentView inflates the layout,
 * pushes the activity onto the activity stack, binds it, styles the status bar, then runs the
 * subclass's initView before applyTheme, and last subscribes as a theme listener. onDestroy
 * removes the stack entry and the subscription. Status bar styling depends on the app flavor and
 * the theme. View models come from one provider created on first use.
 */
package app.ui.base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.service.ServiceManager
import app.util.ActivityStack
import app.image.AppUtils as AppFlavor
import app.image.ThemeUtils
import app.theme.cover.model.ThemeService
import app.theme.cover.model.ThemeChangeListener
import app.util.AppUtils
import app.util.StatusBarHelper
import com.syravia.common.base.R
import com.syravia.common.theme.api.bean.AppTheme

/**
 * desc   : 维护一个 appTheme 主题
 */
abstract class BaseThemeActivity<B : ViewDataBinding>(@LayoutRes layoutId: Int = 0) : AppCompatActivity(layoutId), ThemeChangeListener {

    lateinit var binding: B

    lateinit var appTheme: AppTheme
    private var viewModelProvider: ViewModelProvider? = null

    /**
     * Both lateinit fields are first set here, so reading binding or appTheme before this runs
     * throws.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        appTheme = ServiceManager.getService(ThemeService::class.java).getCurrentTheme(this)
        val rootView = layoutInflater.inflate(layoutResID, null)
        // The root is bound by hand after being set; the !! turns a null bind result into an
        // exception.
        setContentView(rootView)
        ActivityStack.pushActivity(this)
        @Suppress("UNCHECKED_CAST")
        binding = DataBindingUtil.bind<ViewDataBinding>(rootView)!! as B
        binding.lifecycleOwner = this
        applyStatusBarStyle()
        // initView runs before applyTheme, so the views exist when theme colors are applied to
        // them.
        initView()
        applyTheme(appTheme)
        // Subscribed only after the first applyTheme; onDestroy removes the listener again.
        ServiceManager.getService(ThemeService::class.java).addThemeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.removeActivity(this)
        ServiceManager.getService(ThemeService::class.java).removeThemeListener(this)
    }

    /**
     * 设置状态栏的主题
     */
    open fun applyStatusBarStyle() {
        // In these two flavors, the default theme on a non-special ROM gets a white bar with dark
        // mode on. Any other case gets the theme color with alpha 0x38 and dark mode off.
        if (AppFlavor.isSearchPictureApp() || AppFlavor.isGalleryApp()) {
            if (ThemeUtils.isDefaultThemeType() && !AppUtils.isSpecialRom()) {
                val color: Int = ContextCompat.getColor(this, R.color.white)
                StatusBarHelper.Builder().setStatusBarColor(color).setAlpha(0).setColorAlphaEnabled(true).build().apply(this)
                StatusBarHelper.setStatusBarDarkMode(true, this)
            } else {
                val color: Int = ThemeUtils.getThemeColor(this)
                StatusBarHelper.Builder().setStatusBarColor(color).setAlpha(0x38).setColorAlphaEnabled(true).build().apply(this)
                StatusBarHelper.setStatusBarDarkMode(false, this)
            }
        } else {
            // In other flavors, subclasses that opt into translucency get a transparent bar.
            // Otherwise the bar uses the theme's statusBarColor, and dark mode follows
            // isLightTheme.
            if (isTranslucentStatusBar()) {
                StatusBarHelper.Builder().transparentStatusBar().setAlpha(0).setColorAlphaEnabled(false).build().apply(this)
            } else {
                val color: Int = appTheme.statusBarColor
                StatusBarHelper.Builder().setStatusBarColor(color).setAlpha(0).setColorAlphaEnabled(false).build().apply(this)
            }
            if (!isTranslucentStatusBar()) StatusBarHelper.setStatusBarDarkMode(appTheme.isLightTheme, this)
        }
    }

    abstract fun applyTheme(appTheme: AppTheme)

    abstract fun initView()

    open fun isTranslucentStatusBar() = false

    /**
     * Re-runs both status bar styling and applyTheme with the new theme; binding is left as it is.
     */
    override fun onThemeChanged(appTheme: AppTheme) {
        this.appTheme = appTheme
        applyStatusBarStyle()
        applyTheme(appTheme)
    }

    /**
     * Both getters share one provider, so the first call fixes the factory. For example, calling
     * getViewModelDefault first means later getViewModel calls still use the default factory.
     */
    open fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        if (viewModelProvider == null) viewModelProvider = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
        return viewModelProvider!!.get(clazz)
    }

    open fun <T : ViewModel> getViewModelDefault(clazz: Class<T>): T {
        if (viewModelProvider == null) viewModelProvider = ViewModelProvider(this)
        return viewModelProvider!!.get(clazz)
    }

}
