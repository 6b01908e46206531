/*
 * Maps data binding layout tags and layout ids to generated bindings for the VIP module, and lists
 * thirteen other module mappers for the data binding runtime through collectDependencies. As
 * created, the layoutIds table and the idsByName map are empty. So getLayoutId answers 0 for every
 * tag, and both getDataBinder overloads reach the final return null. Only BR key 0 resolves to a
 * name.
 */
package app.vip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class VipDataBinderMapper extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so unregistered ids skip the tag check
    // entirely, while a registered id on a view without a tag throws.
    if (layoutIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(layoutId) {
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guarding null and zero-length arrays first keeps views[0] from throwing; such input simply
    // yields null.
    if(views == null || views.length == 0) {
      return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch (layoutId) {
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, matching the null-tag result and avoiding unboxing a null Integer.
    Integer tmpVal = VipStringToIdMap.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, the only key put into sKeys.
    return VipBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 equals the number of mappers added below, and the list keeps this
    // insertion order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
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
      result.add(new app.theme.cover.model.ThemeDataBinderMapper());
      result.add(new app.lib.recycler.DataBinderMapperImpl());
    return result;
  }
  public static class VipBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      sKeys.put(0, "_all");
    }
  }

  public static class VipStringToIdMap {
    public static final HashMap<String, Integer> idsByName = new HashMap<>(0);
  }
}
