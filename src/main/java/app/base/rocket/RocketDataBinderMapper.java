package app.base.rocket;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import u2bd.u2d1.u2cb_2;
import u2bd.u2d1.u2cf_2;

public class RocketDataBinderMapper extends u2cb_2 {
  /**
   * Empty, so the tag checks below never throw and every lookup falls to the defaults.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  /**
   * Always returns null, so no binding is created here; a non-null tag is required only for ids
   * listed in tagRequiredIds.
   */
  @Override
  public ViewDataBinding ʻ(u2cf_2 bindingComponent, View view,
      int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Null or empty arrays return null before any index; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding ʻ(u2cf_2 bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int ʻ(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String ʻ(int localId) {
    String tmpVal = IdNames.idNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<u2cb_2> ʻ() {
    ArrayList<u2cb_2> result = new ArrayList<u2cb_2>(1);
    result.add(new u2bd.u2d1.u2beu2be.u2bc.u2bd_2());
    return result;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  public static class IdNames {
    public static final SparseArray<String> idNames = new SparseArray<String>(1);

    static {
      idNames.put(0, "_all");
    }
  }
}
