/*
 * A DataBinderMapper for androidx data binding that resolves no layouts of its own. layoutSizes
 * and LayoutIdMap are created empty and nothing in this class fills them, so getLayoutId gives 0
 * for unknown tags and both getDataBinder overloads return null on every path that does not throw.
 * Its working part is collectDependencies, which returns the fourteen mappers the data-binding
 * runtime adds as dependencies for layouts this mapper does not know. convertBrIdToString knows
 * only BR id 0.
 */
package app.content;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.BindingMapper;
import app.base.settings.SettingsBinder;
import app.base.home.HomeBinder;
import app.base.rocket.RocketDataBinderMapper;
import app.base.service.ServiceDataBinderMapper;
import app.base.ui.UiDataBinderMapper;
import app.util.AuxDataBinderMapper;
import bundle.core.BundleDataBinderMapper;
import app.pay.PayBinder;
import app.theme.cover.model.ThemeDataBinderMapper;
import app.update2.UpdateDataBinderMapper;
import app.lib.web.api.binding.DataBinderMapperImpl;

public class WallpaperDataBinderMapper extends DataBinderMapper {
  public static final SparseIntArray layoutSizes = new SparseIntArray(0);

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> idByName = new HashMap<>(0);
  }

  public static class TagNameMap {
    /**
     * Only id 0 is registered, under the name "_all". Any other id makes convertBrIdToString return
     * null.
     */
    public static final SparseArray<String> namesById = new SparseArray<String>(1);

    static {
      namesById.put(0, "_all");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View viewRoot,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so the tag check only runs for a layout
    // registered with a positive size.
    if (layoutSizes.get(layoutId) > 0) {
      if (viewRoot.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] viewRoots,
      int layoutId) {
    // Returns early for a null or empty array, so viewRoots[0] is never read out of range.
    if(viewRoots == null || viewRoots.length == 0) {
      return null;
    }
    if (layoutSizes.get(layoutId) > 0) {
      if (viewRoots[0].getTag() == null) {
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
    final Integer tmp = LayoutIdMap.idByName.get(tag);
    // The ternary keeps an unknown tag from unboxing a null Integer; it gives 0, the same result
    // as a null tag.
    return tmp == null ? 0 : tmp;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id other than 0.
    return TagNameMap.namesById.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the fourteen mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new HomeBinder());
    result.add(new SettingsBinder());
    result.add(new BindingMapper());
    result.add(new RocketDataBinderMapper());
    result.add(new ServiceDataBinderMapper());
    result.add(new UiDataBinderMapper());
    result.add(new AuxDataBinderMapper());
    result.add(new BundleDataBinderMapper());
    result.add(new PayBinder());
    result.add(new ThemeDataBinderMapper());
    result.add(new UpdateDataBinderMapper());
    result.add(new DataBinderMapperImpl());
    result.add(new app.lib.recycler.DataBinderMapperImpl());
    return result;
  }

}
