/*
 * Checks the data-binding mapper list in DataBindingUtil.MAPPERS. Each mapper class must appear
 * once and must map binding-resource id 0 to "_all", and the sorted class names must match a fixed
 * list of twenty. Binding a bare view tagged with a layout that no mapper declares must then throw
 * IllegalArgumentException, with the tag in its message.
 */
package androidx.databinding;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MapperChainTest {
  @Test
  public void collectsEveryModuleMapperOnceAndNoneKnowsAnUnboundLayout() {
    // The TreeSet drops duplicate class names and also sorts them, so the toString comparison
    // below does not depend on the order of MAPPERS.
    Set<String> names = new TreeSet<>();
    for (DataBinderMapper mapper : DataBindingUtil.MAPPERS) {
      names.add(mapper.getClass().getName());
      assertEquals("_all", mapper.convertBrIdToString(0));
    }
    // If two entries in MAPPERS share a class, the set ends up smaller than the list and this
    // assertion fails.
    assertEquals(DataBindingUtil.MAPPERS.size(), names.size());
    assertEquals("[androidx.databinding.library.baseAdapters.DataBinderMapperImpl, app.base.home.HomeBinder, "
        + "app.base.rocket.RocketDataBinderMapper, app.base.service.ServiceDataBinderMapper, app.base.settings.SettingsBinder, "
        + "app.base.ui.UiDataBinderMapper, app.callback.BindingMapper, app.content.WallpaperDataBinderMapper, "
        + "app.lib.recycler.DataBinderMapperImpl, app.lib.web.api.binding.DataBinderMapperImpl, app.pay.PayBinder, "
        + "app.theme.cover.ThemeDataBinderMapper, app.theme.cover.model.ThemeDataBinderMapper, app.update.DataBinderMapperImpl, "
        + "app.update2.UpdateDataBinderMapper, app.util.AuxDataBinderMapper, app.vip.VipDataBinderMapper, "
        + "app.webview.BindingMapper, bundle.core.BundleDataBinderMapper, share.model.ShareDataBinderMapper]", names.toString());

    View view = new View(RuntimeEnvironment.getApplication());
    // The tag has the form of a binding layout's root tag, so bind() must ask the mappers and fail
    // only because none of them declares this layout.
    view.setTag("layout/base_activity_distribute_0");
    try {
      DataBindingUtil.bind(view);
      // Reached only if bind() returns normally, which would mean some mapper claimed the layout.
      throw new AssertionError("bound a layout no mapper declares");
    } catch (IllegalArgumentException expected) {
      assertEquals("View is not a binding layout. Tag: layout/base_activity_distribute_0", expected.getMessage());
    }
  }
}
