/*
 * Screen for picking a profile cover. The RequiresPresenter annotation ties it to
 * ProfileCoverPresenter. The base MVP fragment renders its list with the single ProfileCoverBinder
 * from getBinders, inside the fragment_theme_cover_change layout.
 */
package app.theme.cover;

import com.syravia.common.theme.ProfileCoverPresenter;
import com.syravia.common.theme.R;

import java.util.ArrayList;
import java.util.List;

import app.core.base.mvp.annotation.RequiresPresenter;
import app.core.base.mvp.presenter.base.BasePresenter;
import app.core.base.ui.holder.ItemBinder;
import app.core.module.common.BaseMvpFragment;

@RequiresPresenter(ProfileCoverPresenter.class)
public class ThemeCoverFragment extends BaseMvpFragment<ProfileCoverPresenter> {

    @Override
    public List<ItemBinder> getBinders() {
        List<ItemBinder> binders = new ArrayList<>();
        binders.add(new ProfileCoverBinder());
        return binders;
    }

    @Override
    public BasePresenter createPresenter() {
        // Builds the presenter through the base class, which uses the type named in
        // RequiresPresenter.
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme_cover_change;
    }
}
