package app.core.base.ui.list;

import app.core.base.ui.holder.BaseViewHolder;
import app.core.base.ui.holder.ItemBinder;

/**
 * An ItemBinder for items of type T shown by VH.
 */
public abstract class BaseItemBinder<T, VH extends BaseViewHolder<T>> implements ItemBinder<VH> {
}
