/*
 * Kept at runtime so newPresenter can read it by reflection; the named class needs an accessible
 * no-argument constructor.
 */
package app.core.base.mvp.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.core.base.mvp.presenter.base.BasePresenter;

/**
 * Names the presenter BaseMvpFragment.newPresenter creates.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    Class<? extends BasePresenter> value();
}
