/*
 * A parameterised test that runs once for each listed view-binding class. It loads the class by
 * name and calls its static inflate(LayoutInflater, ViewGroup, boolean) by reflection with
 * attachToParent true. Only one thing is asserted: the returned root has been added to the given
 * parent.
 */
package app.ui.binding;

import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.syravia.common.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every view binding inflates its layout into a parent under the app theme and finds each view it names, of its class. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AllBindingsTest {
  /**
   * In each row the first string is a package prefix and the rest are binding names without
   * "Binding". For example, {"share.ui.binding.", "ViewSharePanel"} becomes
   * share.ui.binding.ViewSharePanelBinding. To cover a new binding, append its name to the row for
   * its package.
   */
  private static final String[][] BINDINGS = {
      {"app.ui.binding.", "BottomColorPicker", "CategoryTitle", "CheckBoxWidget", "ChoosePicDialog", "ColorPickerContent",
          "CommonLayoutEmpty", "CommonLayoutEmptyNoRetry", "CommonLayoutError", "CommonLayoutLoadProgress",
          "DefaultDescriptionSlider", "DefaultImageSlider", "DialogHeaderStyleDefault", "DropdownItem", "DropdownPreference",
          "EditTextDialog", "ImageInfoUserGuide", "InputColorDialog", "ItemMulitImage", "Label", "LayoutHotLabel",
          "PreferenceInformation", "PreferenceList", "PreferenceMaterial", "PreferenceRecyclerView", "RecyclerErrorMore",
          "RecyclerLoadMore", "RecyclerNoMore", "SimpleMenuItem", "SimpleMenuRecyclerView", "SimpleSliderLayout",
          "SwitchWidget", "UiViewTab", "ViewImagemulitLayout", "ViewNumberProgressWheel"},
      {"app.ui.binding2.", "DialogImageNotice", "DialogTransparentImage", "FragmentContainer", "ItemVipNoMore", "NewDistribute",
          "OriginImage", "PermissionDialog", "PermissionRetry", "PermissionSetting", "PolicyPermissionDialog", "PraiseDialog",
          "ThemeTitleBar"},
      {"app.theme.binding.", "AppThemeActivity", "AppThemeCoverItemHolder", "AppThemeItemViewHolder", "AppThemeTitleViewHolder",
          "FragmentThemeCoverChange", "ThemeCoverViewHolder"},
      {"app.web.layout.", "ActivityWebContainer", "InfoBar"},
      {"share.ui.binding.", "BottomDialogSharePanel", "ViewSharePanel"},
      {"app.common.update.ui.databinding.", "AppDownloadDialog", "CheckUpdateDialog", "NoticeDialog"}};

  /**
   * Each run is named after the full class name, so a failure names the binding that broke.
   */
  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static List<Object[]> bindings() {
    List<Object[]> names = new ArrayList<>();
    for (String[] group : BINDINGS) {
      // The loop starts at 1 so the package prefix is never treated as a binding name.
      for (int i = 1; i < group.length; i++) {
        names.add(new Object[] {group[0] + group[i] + "Binding"});
      }
    }
    return names;
  }

  private final String name;

  public AllBindingsTest(String name) {
    this.name = name;
  }

  @Test
  public void inflatesIntoParentAndBinds() throws Exception {
    Class<?> binding = Class.forName(name);
    // The parent's context wraps the application in R.style.AppTheme, so layouts that refer to
    // theme attributes are inflated under the app theme.
    FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    // The static method is invoked with a null receiver. A missing class or a missing
    // three-argument inflate surfaces as an exception and fails that run.
    ViewBinding inflated = (ViewBinding) binding
        .getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
        .invoke(null, LayoutInflater.from(parent.getContext()), parent, true);
    // With attachToParent true, the binding's root view must now be a child of the parent passed
    // in.
    assertSame(parent, inflated.getRoot().getParent());
  }
}
