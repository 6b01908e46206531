/*
 * Fragment counterpart that loads the current theme in each onViewCreated, subscribes to theme
 * changes, binds the given view, and then runs initView before applyTheme. onDestroyView
 * unsubscribes. Theme changes only re-run applyTheme, with no status bar work.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.service.ServiceManager
import app.theme.cover.model.ThemeService
import app.theme.cover.model.ThemeChangeListener
import com.syravia.common.theme.api.bean.AppTheme

abstract class BaseThemeFragment<B : ViewDataBinding>(@LayoutRes layoutId: Int = 0) : Fragment(layoutId), ThemeChangeListener {

    lateinit var binding: B

    lateinit var appTheme: AppTheme
    private var viewModelProvider: ViewModelProvider? = null

    abstract fun applyTheme(appTheme: AppTheme)

    abstract fun initView()

    private fun loadAppTheme() {
        appTheme = ServiceManager.getService(ThemeService::class.java).getCurrentTheme(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadAppTheme()
        // Added here and removed in onDestroyView, so the subscription follows the view's lifetime
        // rather than the fragment's.
        ServiceManager.getService(ThemeService::class.java).addThemeListener(this)
        @Suppress("UNCHECKED_CAST")
        binding = DataBindingUtil.bind<ViewDataBinding>(view)!! as B
        initView()
        applyTheme(appTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ServiceManager.getService(ThemeService::class.java).removeThemeListener(this)
    }

    override fun onThemeChanged(appTheme: AppTheme) {
        this.appTheme = appTheme
        applyTheme(appTheme)
    }

    open fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        // The provider is scoped to the host activity, so fragments of one activity asking for the
        // same class get the same instance.
        if (viewModelProvider == null) viewModelProvider = ViewModelProvider(requireActivity())
        return viewModelProvider!!.get(clazz)
    }

}
