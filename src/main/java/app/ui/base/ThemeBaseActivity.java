package app.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syravia.common.theme.api.bean.AppTheme;

import app.base.service.ServiceManager;
import app.core.base.mvp.presenter.base.BasePresenter;
import app.theme.cover.model.ThemeChangeListener;
import app.theme.cover.model.ThemeService;
import app.util.ActivityStack;

/**
 * A screen that follows the theme: on create it sets the content view (initViews), then initData,
 * then applyTheme with the current theme, and applyTheme again on every theme change. It is on
 * ActivityStack from create to destroy.
 */
public abstract class ThemeBaseActivity<P extends BasePresenter> extends AppCompatActivity implements ThemeChangeListener {
    public AppTheme appTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        initViews();
        initData(savedInstanceState);
        ThemeService themeService = ServiceManager.getService(ThemeService.class);
        // The first apply comes after initViews and initData, so applyTheme can rely on the views
        // and data being set up.
        onThemeChanged(themeService.getCurrentTheme(this));
        // Registered after the first apply and removed in onDestroy; otherwise the service would
        // keep a reference to the destroyed activity.
        themeService.addThemeListener(this);
    }

    public abstract int getLayoutId();

    public View createContentView() {
        // With a null parent, the root's layout_ attributes from XML are not applied.
        return getLayoutInflater().inflate(getLayoutId(), null);
    }

    public void initViews() {
        setContentView(createContentView());
    }

    public void initData(Bundle bundle) {
    }

    /** Colours the status bar; screens override it to colour their own views. */
    public void applyTheme(AppTheme theme) {
        getWindow().setStatusBarColor(theme.getStatusBarColor());
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onThemeChanged(AppTheme theme) {
        // Set before applyTheme runs, so an override sees the same theme in the field and in the
        // argument.
        appTheme = theme;
        applyTheme(theme);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        ServiceManager.getService(ThemeService.class).removeThemeListener(this);
    }
}
