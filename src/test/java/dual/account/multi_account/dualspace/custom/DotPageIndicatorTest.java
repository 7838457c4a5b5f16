/*
 * Checks that DotPageIndicator's track stays over the current page's dot after refresh rebuilds
 * its views. A three-page ViewPager is attached and scrolled to page 2, then the indicator is
 * refreshed and scrolled again. After measure and layout, the track's left edge plus its
 * translation must equal the left edge of dot 2.
 */
package dual.account.multi_account.dualspace.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In track mode the track stays over the current page's dot after a refresh. */
@RunWith(RobolectricTestRunner.class)
public class DotPageIndicatorTest {
    @Test
    public void trackFollowsCurrentPageAfterRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The adapter only reports three pages and matches views to objects by identity, which is
        // enough for the indicator to count dots.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        DotPageIndicator indicator = new DotPageIndicator(activity);
        indicator.attachViewPager(pager);
        indicator.onPageScrolled(2, 0f, 0);
        // The refresh comes between two scrolls to page 2, so the check covers the views built by
        // the refresh.
        indicator.refresh();
        indicator.onPageScrolled(2, 0f, 0);

        // Child 0 of the indicator is the slider; inside it, child 0 holds the dots and child 1 is
        // the track.
        RelativeLayout slider = (RelativeLayout) indicator.getChildAt(0);
        View track = slider.getChildAt(1);
        View dot = ((ViewGroup) slider.getChildAt(0)).getChildAt(2);
        // measure(0, 0) asks for UNSPECIFIED size on both axes; layout then places the views at
        // that size, so getLeft returns real positions.
        indicator.measure(0, 0);
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        // The track sits at its laid-out left plus translationX, which must match the dot exactly,
        // with a delta of 0.
        assertEquals(dot.getLeft(), track.getLeft() + track.getTranslationX(), 0f);
    }
}
