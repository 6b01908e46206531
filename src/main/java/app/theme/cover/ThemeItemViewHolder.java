/*
 * Binds an AppTheme row in the theme list: a color swatch, a name, and a check icon when the theme
 * is selected. A tap on theme id 99 requires VIP. For a VIP user it selects that theme, then opens
 * a color picker seeded with CoverManager's saved custom color. Each picked color is saved and
 * pushed to ThemeManager.updateTheme. A tap on any other theme flips its selected flag and hands
 * it to ThemeManager.selectTheme. Either path persists the change and notifies ThemeManager's
 * listeners.
 */
package app.theme.cover;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syravia.common.theme.R;
import com.syravia.common.theme.api.bean.AppTheme;

import app.base.service.ServiceManager;
import app.core.base.ui.holder.BaseViewHolder;
import app.util.AppUtils;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.OnColorPickedListener;
import app.theme.model.ThemeItem;
import app.vip.VipService;

public class ThemeItemViewHolder extends BaseViewHolder<ThemeItem> implements View.OnClickListener{

    public ImageView colorView;
    public TextView nameView;
    public ImageView selectedIcon;

    public AppTheme theme;

    public ThemeItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.app_theme_item_view_holder);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindViews(Context context) {
        colorView = findViewById(R.id.app_theme_image_view);
        nameView = findViewById(R.id.app_theme_name_tv);
        selectedIcon = findViewById(R.id.app_theme_selected_icon_img);
    }

    @Override
    public void onBind(ThemeItem item) {
        // The cast assumes the adapter routes only AppTheme items, for TYPE_THEME_COLOR, to this
        // holder.
        theme = (AppTheme) item;
        // Light is checked first, so a theme flagged both light and night shows gray_light. Only a
        // theme that is neither shows its own themeColor.
        colorView.setBackgroundColor(theme.isLightTheme() ? ContextCompat.getColor(getContext(), R.color.gray_light) :
                theme.isNightTheme() ? ContextCompat.getColor(getContext(), R.color.black) : theme.themeColor);
        nameView.setText(theme.themeName);
        selectedIcon.setVisibility(theme.selectedTheme ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // theme id 99 is the custom color theme, available to members only
        if (theme.themeId == 99) {
            // Assumes ServiceManager returns a VipService instance. A null here throws on isVip.
            VipService service = ServiceManager.getService(VipService.class);
            if (!service.isVip()) {
                AppUtils.showToast("亲~这是会员功能哦~\n请先开通会员");
                return;
            }
            // The custom theme is selected and persisted before the dialog opens, so it stays
            // current with its stored color even if no color is picked.
            theme.selectedTheme = true;
            ThemeManager.getInstance().updateTheme(getContext(), theme);
            // Throws ClassCastException if the holder's context is not an Activity.
            final ColorPickerDialog colorPickerDialog = new ColorPickerDialog((Activity) getContext());
            colorPickerDialog.setColor(CoverManager.getInstance().getCustomColor());
            colorPickerDialog.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onColorPicked(int pickedColor) {
                    CoverManager.getInstance().saveCustomColor(pickedColor);
                    // This local shadows the field. pickedColor is passed as both colors.
                    // updateTheme copies both colors and the selected flag onto the stored entry
                    // with id 99.
                    AppTheme theme = new AppTheme(99, "自定义主题色（Vip）", pickedColor,
                            pickedColor, false, false, true);
                    ThemeManager.getInstance().updateTheme(getContext(), theme);
                }
            });
            colorPickerDialog.show();
        } else {
            // selectTheme marks the stored entry equal to this one as selected, clears the others
            // and notifies listeners.
            theme.selectedTheme = !theme.selectedTheme;
            ThemeManager.getInstance().selectTheme(v.getContext(), theme);
        }
    }
}
