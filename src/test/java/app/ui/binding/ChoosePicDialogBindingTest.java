/*
 * Inflates ChoosePicDialogBinding with no parent, using the one-argument inflate, and checks that
 * the photo-library and camera labels come bound with their layout text.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoosePicDialogBindingTest {
  @Test
  public void inflatesLayoutAndFindsBothViews() {
    Application app = RuntimeEnvironment.getApplication();
    ChoosePicDialogBinding binding = ChoosePicDialogBinding.inflate(LayoutInflater.from(app));
    assertNotNull(binding.getRoot());
    assertEquals("从相册选择", binding.photoLibraryText.getText().toString());
    assertEquals("拍照", binding.cameraText.getText().toString());
  }
}
