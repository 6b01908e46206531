package app.core.base.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Makes the rows for the items whose class is getDataType.
 */
public interface ItemBinder<VH extends BaseViewHolder<?>> {
    @NonNull
    VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    /**
     * Compared with == against the item's class, so return the exact Class, not a supertype.
     */
    @NonNull
    Object getDataType();
}
