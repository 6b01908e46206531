/*
 * Binds a section title row in the theme list. It shows the ThemeDescItem's text and converts its
 * start and end values from dp to pixels, using them as top and bottom padding. A tap lands in an
 * empty onClick.
 */
package app.theme.cover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.common.theme.R;

import app.core.base.ui.holder.BaseViewHolder;
import app.util.AppUtils;
import app.theme.model.ThemeDescItem;
import app.theme.model.ThemeItem;

public class TitleViewHolder extends BaseViewHolder<ThemeItem> implements View.OnClickListener {

    public ThemeDescItem titleItem;
    public TextView titleView;
    public LinearLayout.LayoutParams titleLayoutParams;

    public TitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.app_theme_title_view_holder);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindViews(Context context) {
        titleView = findViewById(R.id.app_theme_title_tv);
        // The cast throws ClassCastException unless the title's parent in the layout is a
        // LinearLayout.
        titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
    }

    @Override
    public void onBind(ThemeItem item) {
        // The cast assumes the adapter sends only TYPE_THEME_ITEM_DESC items here.
        titleItem = (ThemeDescItem) item;
        titleView.setText(titleItem.text);
        // Horizontal padding is reset to 0. start becomes the top padding and end the bottom
        // padding.
        titleView.setPadding(0, AppUtils.dpToPx(titleItem.start), 0, AppUtils.dpToPx(titleItem.end));
    }

    @Override
    public void onClick(View v) {
        
    }

}
