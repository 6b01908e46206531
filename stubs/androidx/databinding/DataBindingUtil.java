// Stand-in for androidx.databinding's DataBindingUtil (the data-binding runtime is not served). As the
// runtime's merged mapper does, it gathers the app's module mappers with their dependencies, each
// class once, and binds a view by its layout tag through them.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
  static final List<DataBinderMapper> MAPPERS = new ArrayList<>();

  static {
    // The top module mappers; the rest come in through collectDependencies.
    add(new app.webview.BindingMapper());
    add(new app.theme.cover.ThemeDataBinderMapper());
    add(new app.update.DataBinderMapperImpl());
  }

  private static void add(DataBinderMapper mapper) {
    for (DataBinderMapper known : MAPPERS) {
      if (known.getClass() == mapper.getClass()) {
        return;
      }
    }
    MAPPERS.add(mapper);
    for (DataBinderMapper dependency : mapper.collectDependencies()) {
      add(dependency);
    }
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root) {
    // Unlike the library, a root already bound is not looked up; each call binds anew.
    Object tag = root.getTag();
    if (tag instanceof String) {
      for (DataBinderMapper mapper : MAPPERS) {
        int layoutId = mapper.getLayoutId((String) tag);
        if (layoutId != 0) {
          for (DataBinderMapper binder : MAPPERS) {
            ViewDataBinding binding = binder.getDataBinder(null, root, layoutId);
            if (binding != null) {
              return (T) binding;
            }
          }
          return null;
        }
      }
    }
    throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
  }
}
