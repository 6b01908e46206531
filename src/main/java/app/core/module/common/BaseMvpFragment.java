/*
 * Drives a list screen. onCreateView inflates getLayoutId, and onViewCreated sets up R.id.recycler
 * with an adapter over items. It then creates the presenter and calls load, which can hand rows
 * back through setItems. Each row's view type is the index of the binder whose data type is the
 * item's exact class.
 */
package app.core.module.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syravia.common.base.R;

import java.util.ArrayList;
import java.util.List;

import app.core.base.mvp.annotation.RequiresPresenter;
import app.core.base.mvp.presenter.base.BasePresenter;
import app.core.base.ui.holder.BaseViewHolder;
import app.core.base.ui.holder.ItemBinder;

/**
 * A list screen: the layout's R.id.recycler shows the items the presenter loads, each row made by
 * the binder whose data type is the item's class.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    /**
     * Stays null until onViewCreated has built the adapter.
     */
    public P presenter;
    /**
     * The adapter reads this list directly, so replace its contents through setItems to make the
     * adapter redraw.
     */
    public List<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;

    public abstract int getLayoutId();

    public abstract List<ItemBinder> getBinders();

    public abstract BasePresenter createPresenter();

    /** Creates the presenter named by the class's @RequiresPresenter. */
    @SuppressWarnings("unchecked")
    public P newPresenter() {
        try {
            // getAnnotation gives null on a class without the annotation. The resulting
            // NullPointerException is wrapped like any reflection failure.
            return (P) getClass().getAnnotation(RequiresPresenter.class).value().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        final List<ItemBinder> binders = getBinders();
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Compares by identity with ==, so getDataType must return the Class object
                // itself, and a subclass of that type finds no binder. For example, with binders
                // [A, B], an item of class B gets type 1.
                for (int i = 0; i < binders.size(); i++) {
                    if (binders.get(i).getDataType() == items.get(position).getClass()) {
                        return i;
                    }
                }
                throw new IllegalStateException("No binder for " + items.get(position).getClass());
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // viewType is the index found by getItemViewType, so the same binders list picks
                // the row's creator.
                return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                holder.onBind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // Loading starts only after recyclerView and its adapter exist, so a presenter may call
        // setItems from load straight away.
        presenter = (P) createPresenter();
        presenter.load(this);
    }

    /**
     * Copies the elements, so later changes to list do not reach the adapter. Calling this before
     * onViewCreated fails, because recyclerView is still null.
     */
    public void setItems(List<?> list) {
        items.clear();
        items.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
