/*
 * Builds a row of text tabs for a TabAdapter host and keeps their selected look in step with the
 * Tab objects. createView inflates the container and stores the context, and only after that can
 * renderTabs and updateTabStyle reach any views. Each TextView carries its Tab as a tag, which
 * links clicks and restyling back to the list. Selection lives in Tab.selected and is changed by a
 * click or by selectTab; a click also notifies the listener.
 */
package app.ui.scroll;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravia.base.ui.R;

import java.util.List;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.widget.tab.TabAdapter;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.ViewUtils;

public class TabController implements TabAdapter, View.OnClickListener {
    public List<Tab> tabs;
    public LinearLayout tabsContainer;
    public OnTabSelectedListener listener;
    public Context context;

    public TabController(List<Tab> tabs) {
        this.tabs = tabs;
    }

    private void renderTabs() {
        // Before createView there is no container, so setTabs only stores the list, and createView
        // builds the views later.
        if (this.tabsContainer == null) {
            return;
        }
        // Existing children are cleared, so setting the tabs again replaces them.
        this.tabsContainer.removeAllViews();
        if (CollectionUtils.isEmpty(this.tabs)) {
            return;
        }
        // A null tab gets no view; each view is tagged with its tab, which finds it again.
        for (Tab tab : tabs) {
            if (tab == null) {
                continue;
            }
            TextView tv = new TextView(context);
            tv.setPadding(AppUtils.dpToPx(8f), AppUtils.dpToPx(2f), AppUtils.dpToPx(8f), AppUtils.dpToPx(2f));
            tv.setTextSize(12f);
            tv.setText(tab.text);
            if (tab.selected) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setBackgroundResource(R.drawable.ui_bg_tab_view);
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
                tv.setBackgroundResource(0);
            }
            tv.setTag(tab);
            tv.setOnClickListener(this);
            tabsContainer.addView(tv);
            ViewUtils.setMargins(tv, AppUtils.dpToPx(8f), ViewUtils.KEEP, AppUtils.dpToPx(8f), ViewUtils.KEEP);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // The clicked tab is matched by identity; every other non-null tab is deselected, and
            // each one is restyled.
            Tab tag = (Tab) v.getTag();
            if (CollectionUtils.isEmpty(tabs)) {
                return;
            }
            int size = tabs.size();
            for (int index = 0; index < size; index++) {
                Tab tab = tabs.get(index);
                if (tab == null) {
                    continue;
                }
                if (tab == tag) {
                    tab.selected = true;
                } else {
                    tab.selected = false;
                }
                updateTabStyle(tab, index);
            }
            // The listener is told after all tabs are restyled and receives the Tab object itself,
            // not its index.
            if (listener != null) {
                listener.onTabSelected(tag);
            }
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        // The parent's context is kept for the TextViews created later and for color lookups.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_view_tab, parent, false);
        this.tabsContainer = view.findViewById(R.id.tabs_container);
        renderTabs();
        return view;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
        renderTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh(View view) {
        refresh();
    }

    public void refresh() {
        // An empty list clears the row. Otherwise existing views are only restyled, not rebuilt,
        // so adding or removing tabs needs setTabs.
        if (CollectionUtils.isEmpty(this.tabs)) {
            this.tabsContainer.removeAllViews();
            return;
        }
        int size = tabs.size();
        for (int index = 0; index < size; index++) {
            Tab tab = tabs.get(index);
            if (tab == null) {
                continue;
            }
            updateTabStyle(tab, index);
        }
    }

    private void updateTabStyle(Tab tab, int index) {
        if (this.tabsContainer == null) {
            return;
        }
        // Looks up the view by its tab tag, since a null tab in the list has no child.
        TextView tv = this.tabsContainer.findViewWithTag(tab);
        // findViewWithTag matches with equals, which Tab does not override, so only the very Tab
        // object rendered earlier is found.
        if (tab.selected) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv.setBackgroundResource(R.drawable.ui_bg_tab_view);
            // A non-zero color tints the selected background; setBackgroundTintList needs API 21.
            if (tab.color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tv.setBackgroundTintList(ColorStateList.valueOf(tab.color));
            }
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            tv.setBackgroundResource(0);
        }
    }

    /**
     * index counts list positions including null entries. An index at or past the size is ignored,
     * while a negative one deselects every tab.
     */
    public void selectTab(int index) {
        if (CollectionUtils.isEmpty(tabs)) {
            return;
        }
        if (index >= tabs.size()) {
            return;
        }
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            Tab tab = tabs.get(i);
            if (tab == null) {
                continue;
            }
            if (i == index) {
                tab.selected = true;
            } else {
                tab.selected = false;
            }
            updateTabStyle(tab, i);
        }
    }

    /**
     * Mutable holder whose selected field the controller flips in place, so the Tab objects in the
     * caller's list change too.
     */
    public static class Tab {
        public String text;
        public int id;
        public boolean selected;
        /**
         * ARGB tint for the selected background; the three-argument constructor leaves it 0, which
         * updateTabStyle treats as no tint.
         */
        @ColorInt
        public int color;

        public Tab(String text, int id, boolean selected) {
            this.text = text;
            this.id = id;
            this.selected = selected;
        }

        public Tab(String text, int id, int color, boolean selected) {
            this.text = text;
            this.id = id;
            this.selected = selected;
            this.color = color;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab t);
    }
}
