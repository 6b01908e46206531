/*
 * Maps data-binding layout ids and BR ids for this module, which registers no bound layouts itself
 * and relies on three dependency mappers. Both getDataBinder overloads look the layout id up in
 * the empty ids table. They throw only when a matched root view has no tag, and otherwise return
 * null. Name lookups go through sKeys and BrNames.
 */
package app.lib.web.api.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.rocket.RocketDataBinderMapper;
import app.base.service.ServiceDataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = ids.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An absent or empty view array yields null before views[0] is read, so the index cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = ids.get(layoutId);
    if(localizedLayoutId > 0) {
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = BrNames.names.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added: the base adapters mapper, RocketDataBinderMapper
    // and ServiceDataBinderMapper, each created as a new instance per call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new RocketDataBinderMapper());
    result.add(new ServiceDataBinderMapper());
    return result;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
  public static final SparseIntArray ids;

  static {
    ids = new SparseIntArray(0);
  }
  public static class BrNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      // Id 0 is the BR.ALL constant; convertBrIdToString returns null for any id not put here.
      names.put(0, "_all");
    }
  }
}
