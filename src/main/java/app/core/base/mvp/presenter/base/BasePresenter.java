package app.core.base.mvp.presenter.base;

import app.core.module.common.BaseMvpFragment;

/**
 * Loads a screen's data; BaseMvpFragment calls load once its list is ready.
 */
public class BasePresenter {

    /**
     * Empty by default; called from onViewCreated after the adapter is set.
     */
    public void load(BaseMvpFragment<?> fragment) {
    }
}
