/*
 * Data binding mapper for a module with no binding layouts of its own. LAYOUT_IDS and
 * INNER_LAYOUT_IDS are empty, so both getDataBinder methods return null and getLayoutId returns 0
 * for every tag. BrLookup maps only id 0 to "_all". collectDependencies lists the mappers of the
 * AndroidX base adapters and of two other modules, which the data binding framework consults as
 * well.
 */
package app.theme.cover.model;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeDataBinderMapper extends DataBinderMapper {
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key. With the table empty, the tag check is
        // skipped and null is returned.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static class LayoutIdLookup {

        public static final HashMap<String, Integer> INNER_LAYOUT_IDS = new HashMap<String, Integer>(0);
    }
    public static class BrLookup {
        public static final SparseArray<String> BR_NAMES = new SparseArray<String>(1);
        static {
            BR_NAMES.put(0, "_all");
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and any tag missing from the empty map both give 0.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.INNER_LAYOUT_IDS.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for every id other than 0.
        return BrLookup.BR_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.base.rocket.RocketDataBinderMapper());
        result.add(new app.base.service.ServiceDataBinderMapper());
        return result;
    }
}
