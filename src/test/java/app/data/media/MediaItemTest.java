/*
 * Parses a MediaItemImpl from JSON with Gson and checks its tag list, its parameter map and the
 * levels from ResolutionClassifier. The tag list arrives as a JSON array held inside a string
 * field. getTags parses that string and gives an empty list when it is not valid JSON. The params
 * map carries id, tags and thumbUrl as strings and leaves likeCount out.
 */
package app.data.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaItemTest {

    @Test
    public void parsedItemGivesTagsParamsAndItsResolutionLevel() {
        MediaItemImpl item = new Gson().fromJson("{\"id\":0,\"width\":3840,\"height\":2160,\"title\":\"sea\","
                + "\"tagList\":\"[\\\"blue\\\",\\\"sky\\\"]\",\"thumbUrl\":\"http://127.0.0.1/t.jpg\",\"likeCount\":0}", MediaItemImpl.class);
        assertEquals(Arrays.asList("blue", "sky"), item.getTags());
        Map<String, String> params = MediaParamsBuilder.toParamsMap(item);
        assertEquals("0", params.get("id"));
        // The tags entry is the raw string from the tagList field.
        assertEquals("[\"blue\",\"sky\"]", params.get("tags"));
        assertEquals("http://127.0.0.1/t.jpg", params.get("thumbUrl"));
        assertFalse(params.containsKey("likeCount"));
        // A 3840×2160 item is classified as LEVEL_22.
        assertEquals(ResolutionLevel.LEVEL_22, ResolutionClassifier.classify(item.getWidth(), item.getHeight()));

        item.tagList = "not json";
        assertTrue(item.getTags().isEmpty());
    }

    @Test
    public void classifiesEachShape() {
        // These cases tie each level to example sizes. A square and the near-square 2000×2100
        // share LEVEL_28, while 800×600 and a size with a zero side fall to LEVEL_99.
        assertEquals(ResolutionLevel.LEVEL_31, ResolutionClassifier.classify(7680, 4320));
        assertEquals(ResolutionLevel.LEVEL_25, ResolutionClassifier.classify(1920, 1080));
        assertEquals(ResolutionLevel.LEVEL_24, ResolutionClassifier.classify(1080, 2400));
        assertEquals(ResolutionLevel.LEVEL_21, ResolutionClassifier.classify(1080, 1920));
        assertEquals(ResolutionLevel.LEVEL_28, ResolutionClassifier.classify(2000, 2000));
        assertEquals(ResolutionLevel.LEVEL_28, ResolutionClassifier.classify(2000, 2100));
        assertEquals(ResolutionLevel.LEVEL_99, ResolutionClassifier.classify(800, 600));
        assertEquals(ResolutionLevel.LEVEL_99, ResolutionClassifier.classify(0, 600));
    }
}
