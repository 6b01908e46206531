/*
 * Checks the ViewPager page transformers. A four-page SafeViewPager is laid out at 400 by 600 and
 * scrolled by one pixel so its transformer runs on the attached pages, and then each page's scale,
 * alpha, translation and visibility are read. ZoomOut and RotateDown are instead called directly
 * on a lone view with a fixed position.
 */
package app.view.transformer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.scroll.SafeViewPager;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PageTransformersTest {

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by the adapter as pages are instantiated, so the tests can reach each page view.
     */
    View[] pages = new View[4];

    SafeViewPager pager() {
        // AppUtils.dpToPx, used in the margin check, needs a context set.
        AppUtils.setAppContext(activity);
        SafeViewPager pager = new SafeViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                pages[position] = new View(activity);
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        return pager;
    }

    void layOut(ViewPager pager, ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(false, transformer);
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 600);
        // A scroll change makes the pager run the transformer over its pages.
        pager.scrollTo(1, 0);
    }

    @Test
    public void depthTransformerDimsAndShrinksTheNeighbours() {
        SafeViewPager pager = pager();
        layOut(pager, new DepthPageTransformer(pager));
        // The depth transformer sets an offscreen limit of 3 and a 10 dp margin on the pager it is
        // given.
        assertEquals(3, pager.getOffscreenPageLimit());
        assertEquals(AppUtils.dpToPx(10), pager.getPageMargin());
        // Page 0, at the current position, stays at full scale, while the neighbour is dimmed to
        // 0.6 and shrunk to 0.95.
        assertEquals(1f, pages[0].getScaleX(), 0.01f);
        assertEquals(0.6f, pages[1].getAlpha(), 0.01f);
        assertEquals(0.95f, pages[1].getScaleY(), 0.01f);
    }

    @Test
    public void zoomOutHoldsPagesInPlaceWhileRotateDownLetsThemMove() {
        View page = new View(activity);
        page.layout(0, 0, 400, 600);
        new ZoomOutTransformer().transformPage(page, 0.5f);
        // At position 0.5 the page is scaled to 1.5, faded to 0.5 and moved back by half its 400
        // px width, so it holds its place while the pager scrolls.
        assertEquals(1.5f, page.getScaleX(), 0.001f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        assertEquals(-200f, page.getTranslationX(), 0.001f);

        new RotateDownTransformer().transformPage(page, 1f);
        // At position 1, RotateDown leaves the translation at 0, rotates 18.75 degrees about the
        // bottom edge (pivot 600) and is fully transparent.
        assertEquals(0f, page.getTranslationX(), 0.001f);
        assertEquals(18.75f, page.getRotation(), 0.001f);
        assertEquals(600f, page.getPivotY(), 0.001f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }

    @Test
    public void coverTransformerStacksPagesAsADeck() {
        SafeViewPager pager = pager();
        pager.setOffscreenPageLimit(3);
        layOut(pager, new CoverPageTransformer(pager));
        // The front page uses SCALE, the next is shrunk to 0.7, the page three away is hidden, and
        // each step back sits 5 lower in Z.
        assertEquals(CoverPageTransformer.SCALE, pages[0].getScaleX(), 0.01f);
        assertEquals(0.7f, pages[1].getScaleX(), 0.01f);
        assertEquals(View.GONE, pages[3].getVisibility());
        assertEquals(pages[0].getTranslationZ() - 5, pages[1].getTranslationZ(), 0.1f);
    }
}
