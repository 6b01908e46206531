/*
 * Data binding mapper that binds no layouts itself: both getDataBinder overloads end in either
 * null or an exception, and lookups by tag and by binding id read two static tables.
 * collectDependencies supplies the library's base-adapter mapper and app.util.AuxDataBinderMapper,
 * which the data binding framework consults for layouts this mapper does not resolve.
 */
package app.callback;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of this module. It declares no layouts of its own and
 * hands the rest over to the mappers of its dependencies.
 */
public class BindingMapper extends DataBinderMapper {

  /**
   * Layout ids mapped to a positive value mark layouts whose root view must carry a tag; the table
   * is created empty, so no id passes that check unless entries are put in.
   */
  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public BindingMapper() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The exception is thrown only for a registered layout with an untagged view; every other case
    // returns null, meaning this mapper does not handle the layout.
    if (LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = IdLookup.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Id 0 gives "_all"; any id with no entry gives null from SparseArray.get.
    String tmpVal = IdNames.names.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.util.AuxDataBinderMapper());
    return result;
  }

  public static class IdLookup {
    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(
        0);
  }

  public static class IdNames {
    public static final SparseArray<String> names = new SparseArray<String>(
        1);

    static {
      names.put(0, "_all");

    }
  }
}
