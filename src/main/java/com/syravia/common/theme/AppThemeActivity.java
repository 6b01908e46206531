/*
 * Shows the theme rows in a RecyclerView and keeps them current through two paths. applyTheme
 * recolours the toolbar and reloads the rows. CoverManager calls onCoverChanged while the activity
 * is registered, which is from initData to onDestroy. Both paths reload the whole list from
 * ThemeService.getColorOptions, so the cover row and the theme rows are always rebuilt together.
 */
package com.syravia.common.theme;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syravia.common.base.theme.MockPresenter;
import com.syravia.common.theme.api.bean.AppTheme;
import com.syravia.common.theme.api.bean.ProfileCover;

import app.base.service.ServiceManager;
import app.theme.binding.AppThemeActivityBinding;
import app.theme.cover.CoverManager;
import app.theme.cover.ThemeAdapter;
import app.theme.cover.model.CoverChangeListener;
import app.theme.cover.model.ThemeService;
import app.ui.base.BaseThemeViewBindingActivity;

/**
 * Theme settings: the chosen cover and the theme list; the list is rebuilt whenever the theme or
 * the cover changes, so the chosen one is marked.
 */
public class AppThemeActivity extends BaseThemeViewBindingActivity<AppThemeActivityBinding> implements CoverChangeListener {
    /**
     * One adapter lives as long as the activity. Only its items are replaced, never the adapter
     * itself.
     */
    public ThemeAdapter adapter = new ThemeAdapter();

    @Override
    public void initData(android.os.Bundle bundle) {
        getMViewBinding().backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getMViewBinding().appThemeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getMViewBinding().appThemeRecyclerView.setAdapter(adapter);
        // This registration is paired with removeListener in onDestroy, so CoverManager stops
        // calling back into a destroyed activity.
        CoverManager.getInstance().addListener(this);
    }

    @Override
    public void applyTheme(AppTheme theme) {
        super.applyTheme(theme);
        // The toolbar takes the theme colour. The title and back icon use getColorOnToolbar, so a
        // light theme gets dark text on white.
        getMViewBinding().appThemeToolbar.setBackgroundColor(theme.getToolbarColor());
        getMViewBinding().toolbarTitle.setTextColor(theme.getColorOnToolbar());
        getMViewBinding().backImg.setColorFilter(theme.getColorOnToolbar());
        // This reuses the cover callback to rebuild the rows. onCoverChanged ignores its argument,
        // so null is fine here.
        onCoverChanged(null);
    }

    @Override
    public void onCoverChanged(ProfileCover profileCover) {
        adapter.setItems(ServiceManager.getService(ThemeService.class).getColorOptions(this));
        // The whole list was swapped, so the adapter is told about a full change rather than
        // per-item changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoverManager.getInstance().removeListener(this);
    }
}
