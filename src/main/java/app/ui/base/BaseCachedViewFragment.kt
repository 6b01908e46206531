/*
 * Sets MockPresenter as the presenter type for subclasses of the themed base fragment.
 */
package app.ui.base

import com.syravia.common.base.theme.MockPresenter

abstract class BaseCachedViewFragment : ThemeFragment<MockPresenter>()
