/*
 * Feeds a list of ThemeItem rows to a RecyclerView. Each item reports its own view type, and
 * onCreateViewHolder maps that type to a color, cover or title holder.
 */
package app.theme.cover;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.base.ui.holder.BaseViewHolder;
import app.theme.model.ThemeItem;

public class ThemeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<ThemeItem> items;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the three ThemeItem type constants, or onCreateViewHolder
        // returns null.
        return items.get(position).getItemType();
    }

    public void setItems(List<ThemeItem> items) {
        // Only swaps the reference. The caller must notify the adapter for the list to redraw.
        this.items = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type returns null.
        BaseViewHolder holder = null;
        if (viewType == ThemeItem.TYPE_THEME_COLOR) {
            holder = new ThemeItemViewHolder(parent);
        } else if (viewType == ThemeItem.TYPE_THEME_COVER) {
            holder = new ProfileCoverHolder(parent);
        } else if (viewType == ThemeItem.TYPE_THEME_ITEM_DESC) {
            holder = new TitleViewHolder(parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(items.get(position));
    }
}
