/*
 * Drives the image pickers under Robolectric. Each pick call on the host activity starts a picker
 * activity. answer() builds that picker from the started intent, returns a result to its system
 * request and checks that it finishes. The test then checks what reached the callback. Two dialogs
 * are also covered: PhotoPickerDialog's camera path through the FileProvider, and
 * ChooseImageDialog's option and cancel reports. The got list gathers callback values in order and
 * is fresh for each test.
 */
package app.ui.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.syravia.base.ui.R;
import com.syravia.base.ui.imagePicker.SelectAlbumPictureActivity;
import com.syravia.base.utils.imagePicker.ImagePickerActivity;
import com.syravia.base.utils.imagePicker.MutilImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.scroll.PhotoPickerDialog;
import u2c6.u2ca.u2bb.u2c9.imagepicker.ImagePicker;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    AppCompatActivity host;
    List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read first; each test has its own data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        host = Robolectric.setupActivity(AppCompatActivity.class);
    }

    /** Opens the picker the host started, answers its system request with data and returns that request. */
    Intent answer(Class<? extends Activity> picker, Intent data) {
        // The picker activity is built from the exact intent the host started, so it receives the
        // extras the pick call put on it.
        Activity activity = Robolectric.buildActivity(picker, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is delivered for the same intent the picker started, with RESULT_OK and the
        // given data, as a real gallery or camera would return it.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
        // Every picker must finish itself once it has handled the result.
        assertTrue(activity.isFinishing());
        return asked;
    }

    static Intent file(String path) {
        // Builds a file: URI result, like a gallery return, whose path the pickers hand back as a
        // plain path.
        return new Intent().setData(Uri.fromFile(new File(path)));
    }

    @Test
    public void imagePickerHandsBackTheAlbumChoice() {
        ImagePicker.getInstance().pickAlbum(new ImagePicker.SelectionListener() {
            @Override
            public void onPathSelected(String path) {
            }

            @Override
            public void onUriSelected(Uri uri, String path) {
                got.add(path);
            }
        }, host);
        // An album pick asks the system with ACTION_PICK, and the path of the returned file URI
        // reaches onUriSelected.
        assertEquals(Intent.ACTION_PICK, answer(ImagePickerActivity.class, file("/sdcard/a.jpg")).getAction());
        assertEquals("/sdcard/a.jpg", got.get(0));
    }

    @Test
    public void multiPickerKeepsAtMostMaxCount() {
        // Asks for at most two images.
        ImagePicker.getInstance().pickMultiple(host, 2, new ImagePicker.ResultCallback() {
            @Override
            public void onSingleResult(String path) {
            }

            @Override
            public void onMultipleResults(ArrayList<String> paths) {
                got.addAll(paths);
            }
        });
        // The clip holds three URIs, so the limit of two must drop the third: got receives only
        // 1.jpg and 2.jpg.
        ClipData clip = ClipData.newRawUri("", Uri.parse("file:///sdcard/1.jpg"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/2.jpg")));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/3.jpg")));
        Intent data = new Intent();
        data.setClipData(clip);
        // The multiple-pick request must set EXTRA_ALLOW_MULTIPLE.
        assertTrue(answer(MutilImagePickerActivity.class, data).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertArrayEquals(new Object[]{"/sdcard/1.jpg", "/sdcard/2.jpg"}, got.toArray());
    }

    /**
     * Both callbacks append to got, so the tests only look at the first recorded path.
     */
    PhotoPicker.PickCallback photoCallback = new PhotoPicker.PickCallback() {
        @Override
        public void onImageSelected(Uri uri, String path) {
            got.add(path);
        }

        @Override
        public void onImageCaptured(String path) {
            got.add(path);
        }
    };

    @Test
    public void photoPickerHandsBackTheGalleryChoice() {
        PhotoPicker.getInstance().pickFromGallery(photoCallback, host);
        answer(SelectAlbumPictureActivity.class, file("/sdcard/g.png"));
        assertEquals("/sdcard/g.png", got.get(0));
    }

    @Test
    public void photoPickerHandsBackTheCameraPhoto() {
        PhotoPicker.getInstance().pickFromCamera(photoCallback, host);
        // A camera result comes with null data. The picker has to find the photo in the output
        // file it named in its request.
        Intent asked = answer(SelectAlbumPictureActivity.class, null);
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI is served by the FileProvider authority package + ".provider", and the
        // path handed back names the same file.
        assertEquals(host.getPackageName() + ".provider", output.getAuthority());
        assertEquals(output.getLastPathSegment(), new File((String) got.get(0)).getName());
    }

    @Test
    public void photoPickerDialogOpensTheCameraOnTheFileProvider() {
        // The camera path is tested with camera and storage permissions granted and external
        // storage reported mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(host.getCacheDir(), "photos");
        // The request code 2 passed here is the one asserted on the camera intent below, and
        // "p.jpg" is the file created under folder.
        PhotoPickerDialog dialog = new PhotoPickerDialog(host, null, 1, 2, folder.getPath(), "p.jpg");
        dialog.show();
        dialog.findViewById(R.id.camera_text).performClick();
        assertFalse(dialog.isShowing());
        // Clicking the camera option closes the dialog and creates the target file before the
        // camera is asked to fill it.
        assertTrue(new File(folder, "p.jpg").exists());
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        assertEquals(host.getPackageName() + ".provider", ((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void chooseImageDialogReportsTheOptionOrTheCancel() {
        // The callback gets the option index and a cancel flag. Choosing the photo library gives
        // "1 false" and cancelling gives "0 true".
        ChooseImageDialog dialog = new ChooseImageDialog(host, (which, cancel) -> got.add(which + " " + cancel));
        dialog.show();
        dialog.findViewById(R.id.photo_library_text).performClick();
        dialog.show();
        dialog.cancel();
        // Idling runs the cancel handling that the dialog posts, so the second entry is recorded
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{"1 false", "0 true"}, got.toArray());
    }
}
