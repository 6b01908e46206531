/*
 * Builds the activity's content from a ViewBinding whose class is found at runtime from the
 * subclass's generic argument. The layout id is 0, and the binding root is used as the content
 * view.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseThemeViewBindingActivity<VB : ViewBinding> : BaseCachedViewActivity() {

    private var viewModelProvider: ViewModelProvider? = null

    lateinit var mViewBinding: VB

    open fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        if (viewModelProvider == null) viewModelProvider = ViewModelProvider(this)
        return viewModelProvider!!.get(clazz)
    }

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View = mViewBinding.root

    /**
     * This only works when the runtime class directly extends this type with a concrete binding
     * class. With an unparameterized class in between, the ParameterizedType cast fails.
     */
    override fun initViews() {
        // 取子类声明的 VB 泛型, 反射调用其静态 inflate 方法创建绑定
        @Suppress("UNCHECKED_CAST")
        val vb = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>)
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        mViewBinding = vb
        // mViewBinding is assigned before super.initViews, so anything it triggers can already
        // read the binding.
        super.initViews()
    }
}
