/*
 * Base RecyclerView holder that keeps a background drawable and its subclass's views in step with
 * the app theme. At construction it reads the current theme from ThemeService, colors the drawable
 * and calls applyTheme. It then registers itself so that onThemeChanged repeats the same steps on
 * every theme switch.
 */
package app.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syravia.common.base.R;
import com.syravia.common.theme.api.bean.AppTheme;

import app.base.service.ServiceManager;
import app.theme.cover.model.ThemeChangeListener;
import app.theme.cover.model.ThemeService;

public abstract class BaseThemeViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

    public Context context;
    public ColorDrawable backgroundDrawable;
    public AppTheme appTheme;

    public BaseThemeViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // bindData runs first so that views looked up there exist when initBackground calls
        // applyTheme. Both calls run inside this constructor, before the subclass's own field
        // initializers.
        bindData();
        initBackground();
    }

    private void initBackground(){
        backgroundDrawable = new ColorDrawable();
        appTheme = ServiceManager.getService(ThemeService.class).getCurrentTheme(context);

        // Night themes get the opaque night surface color; other themes use the theme color at
        // alpha 100 of 255. This class does not attach the drawable to any view.
        backgroundDrawable.setColor(appTheme.isNightTheme() ? ContextCompat.getColor(context, R.color.nightColorSurface) : appTheme.themeColor);
        backgroundDrawable.setAlpha(appTheme.isNightTheme() ? 255 : 100);
        applyTheme(appTheme);

        ServiceManager.getService(ThemeService.class).addThemeListener(this);
    }

    public abstract void bindData();

    public abstract void applyTheme(AppTheme theme);

    public <T extends View> T findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    @Override
    public void onThemeChanged(@androidx.annotation.NonNull AppTheme appTheme) {
        this.appTheme = appTheme;
        backgroundDrawable.setColor(appTheme.isNightTheme() ? ContextCompat.getColor(context, R.color.nightColorSurface) : appTheme.themeColor);
        backgroundDrawable.setAlpha(appTheme.isNightTheme() ? 255 : 100);
        applyTheme(appTheme);
    }
}
