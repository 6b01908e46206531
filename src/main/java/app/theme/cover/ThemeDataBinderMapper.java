/*
 * Data binding mapper for a module that has no binding layouts of its own. Its layout tag table
 * and layout id map are empty. As a result, getDataBinder only checks tags and returns null, and
 * getLayoutId returns 0. Its BR table holds only "_all" at id 0. collectDependencies lists the
 * mappers of the other modules, so data binding can look up layouts that live in those modules.
 */
package app.theme.cover;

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
    /**
     * Empty here, so get returns the default 0 and the tag checks in both getDataBinder methods
     * are skipped.
     */
    public static final SparseIntArray layoutTags = new SparseIntArray(0);
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }
    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutTags.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Null means this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards against views[0] on a null or empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        if (layoutTags.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
        // An unknown tag maps to 0, the same result as a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An id other than 0 returns null from the SparseArray.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 16 matches the sixteen mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.base.home.HomeBinder());
        result.add(new app.base.settings.SettingsBinder());
        result.add(new app.callback.BindingMapper());
        result.add(new app.base.rocket.RocketDataBinderMapper());
        result.add(new app.base.service.ServiceDataBinderMapper());
        result.add(new app.base.ui.UiDataBinderMapper());
        result.add(new app.util.AuxDataBinderMapper());
        result.add(new bundle.core.BundleDataBinderMapper());
        result.add(new app.content.WallpaperDataBinderMapper());
        result.add(new app.pay.PayBinder());
        // A different class that shares this one's simple name, so it is written fully qualified.
        result.add(new app.theme.cover.model.ThemeDataBinderMapper());
        result.add(new app.update2.UpdateDataBinderMapper());
        result.add(new app.vip.VipDataBinderMapper());
        result.add(new app.lib.web.api.binding.DataBinderMapperImpl());
        result.add(new app.lib.recycler.DataBinderMapperImpl());
        return result;
    }
}
