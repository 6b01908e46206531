/*
 * Subscribes to CoverManager.fetchCovers. For each emitted list, the fragment gets a fresh item
 * list with a theme-colour cover placed first. That option is therefore offered even when no
 * covers come back. An error only shows its message in a toast, and the fragment keeps its
 * previous items.
 */
package com.syravia.common.theme;

import com.syravia.common.theme.api.bean.ProfileCover;

import java.util.ArrayList;
import java.util.List;

import app.core.base.mvp.presenter.base.BasePresenter;
import app.core.module.common.BaseMvpFragment;
import app.theme.cover.CoverManager;
import app.util.AppUtils;
import rx.Subscriber;

/**
 * Loads the covers of the cloud table into the picker, after the "follow the theme colour" cover.
 */
public class ProfileCoverPresenter extends BasePresenter {

    @Override
    public void load(final BaseMvpFragment<?> fragment) {
        CoverManager.getInstance().fetchCovers().subscribe(new Subscriber<List<ProfileCover>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.showToast(e.getMessage());
            }

            @Override
            public void onNext(List<ProfileCover> covers) {
                List<Object> items = new ArrayList<>();
                // This cover has no coverUrl; justThemeColor is true, so it stands for a plain
                // fill.
                items.add(new ProfileCover(true));
                items.addAll(covers);
                fragment.setItems(items);
            }
        });
    }
}
