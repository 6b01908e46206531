package app.ui.base;

import androidx.fragment.app.Fragment;

import app.core.base.mvp.presenter.base.BasePresenter;

/**
 * The fragment counterpart of ThemeBaseActivity's presenter type.
 */
public abstract class ThemeFragment<P extends BasePresenter> extends Fragment {
}
