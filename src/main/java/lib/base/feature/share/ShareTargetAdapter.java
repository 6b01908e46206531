/*
 * Binds a list of ShareTarget to rows inflated from ViewSharePanelBinding. Each row's click calls
 * the target's share with the clicked view's context and the adapter's callback. Neither setter
 * notifies the adapter, so after setItems the caller must notify it for rows to refresh.
 */
package lib.base.feature.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.share.target.ShareTarget;
import share.model.ShareCallback;
import share.ui.binding.ViewSharePanelBinding;

/**
 * The share panel's items: icon, name and the members-only flag; a click starts that target's
 * share.
 */
public class ShareTargetAdapter extends RecyclerView.Adapter<ShareTargetAdapter.Holder> {

    /**
     * The list starts empty, so getItemCount is 0 before setItems. setItems keeps the caller's
     * list itself.
     */
    private List<ShareTarget> items = new ArrayList<>();
    /**
     * This may be null. The click listener reads the field at click time, so a callback set after
     * binding still applies.
     */
    private ShareCallback callback;

    public void setItems(List<ShareTarget> items) {
        this.items = items;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ViewSharePanelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ShareTarget target = items.get(position);
        // getIconSize is applied as equal padding on all four sides of the image.
        int padding = target.getIconSize();
        holder.binding.shareImage.setImageResource(target.getIconRes());
        holder.binding.shareImage.setPadding(padding, padding, padding, padding);
        holder.binding.sharePanelText.setText(target.getName());
        // Both branches set the visibility because holders are recycled, so a flag shown for one
        // target would otherwise stay for the next.
        holder.binding.vipFlagImage.setVisibility(target.requiresMembership() ? View.VISIBLE : View.GONE);
        // A fresh listener is bound each time, capturing this position's target, so a recycled row
        // never shares an old target.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.share(v.getContext(), callback);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder keeps the binding so that binding reaches the views directly.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ViewSharePanelBinding binding;

        Holder(ViewSharePanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
