package app.core.base.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row inflated from a layout into its parent; bindViews finds the views once, onBind shows an
 * item (by default through bindData).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // Runs inside this constructor, before any subclass field initializers, so bindViews must
        // not rely on subclass fields.
        bindViews(getContext());
    }

    public abstract void bindViews(Context context);

    public void onBind(T data) {
        bindData(data);
    }

    public void bindData(T data) {
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
