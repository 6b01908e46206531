package com.syravia.common.base.theme;

import app.core.base.mvp.presenter.base.BasePresenter;

/**
 * The presenter of screens that load nothing through one.
 */
public class MockPresenter extends BasePresenter {
}
