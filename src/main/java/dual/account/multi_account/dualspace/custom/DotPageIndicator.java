/*
 * Draws one dot per ViewPager page and marks the current page in one of two modes. By default a
 * separate track view, one dot wide, slides over the unselected dots, pushed along by
 * onPageScrolled as the pager is dragged. In dots-only mode onPageSelected instead swaps each dot
 * between the selected and unselected drawables and plays an optional animator on the new and old
 * dots. attachViewPager must be called before refresh, and the mode should be set before
 * attaching, since the dots and track are built then.
 */
package dual.account.multi_account.dualspace.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class DotPageIndicator extends LinearLayout implements PageIndicator {
    private ViewPager viewPager;
    /**
     * Holds the ImageViews in page order, so index i is page i's dot; empty when there are fewer
     * than two pages.
     */
    private ArrayList<View> dots = new ArrayList<>();
    private int pageCount;
    private int currentPage;
    private int previousPage;
    private int dotWidth;
    private int dotHeight;
    private int dotSpacing;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean dotsOnly;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private Context context;
    private RelativeLayout slider;
    private View track;
    /**
     * Instantiated by reflection for every animation run, so it must be a ViewAnimator subclass
     * with a public no-argument constructor.
     */
    private Class animClass;
    private Class secondAnimClass;
    public DotPageIndicator(Context context) {
        this(context, null);
    }

    public DotPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Turning off clipping here and on the slider keeps dots that an animator scales past
        // their box fully drawn.
        setClipChildren(false);
        setClipToPadding(false);
        slider = new RelativeLayout(context);
        slider.setClipChildren(false);
        slider.setClipToPadding(false);
        addView(slider);

        setGravity(Gravity.CENTER);

        // At density 2, 6 dp is 12 px and 8 dp is 16 px, so one dot step is 28 px.
        dotWidth = dpToPx(6);
        dotHeight = dpToPx(6);
        dotSpacing = dpToPx(8);
        cornerRadius = dpToPx(3);
        // strokeWidth and strokeColor are set before the drawables are built because
        // createRoundedDrawable reads them.
        strokeWidth = dpToPx(0);
        strokeColor = Color.parseColor("#ffffff");
        dotsOnly = false;
        int selectedColor = Color.parseColor("#ffffff");
        int unselectedColor = Color.parseColor("#88ffffff");

        // Rounded drawables for the selected and unselected dots
        selectedDrawable = createRoundedDrawable(
                selectedColor,
                cornerRadius);
        unselectedDrawable = createRoundedDrawable(
                unselectedColor,
                cornerRadius);
    }

    public final DotPageIndicator setDotsOnly() {
        dotsOnly = true;
        return this;
    }

    public final DotPageIndicator setAnimClass(Class animClass) {
        this.animClass = animClass;
        return this;
    }

    public final void attachViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        checkAdapter();

        // setOnPageChangeListener keeps a single listener, replacing any the pager had.
        this.pageCount = viewPager.getAdapter().getCount();
        viewPager.setOnPageChangeListener(this);
        rebuildDots();
    }

    public final void refresh() {
        checkAdapter();

        this.pageCount = viewPager.getAdapter().getCount();
        rebuildDots();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!dotsOnly) {
            this.currentPage = position;
            // Track offset is (position + positionOffset) times the step; at density 2, page 2
            // dragged halfway gives (2 + 0.5) × 28 = 70 px.
            float translationX = this.currentPage * (dotWidth + dotSpacing);

            translationX += positionOffset * (dotWidth + dotSpacing);

            ViewHelper.setTranslationX(track, translationX);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // In track mode this does nothing; onPageScrolled already keeps currentPage updated.
        if (dotsOnly) {
            this.currentPage = position;

            for (int i = 0; i < dots.size(); i++) {
                ((ImageView) dots.get(i)).setImageDrawable(i == position ? selectedDrawable : unselectedDrawable);
            }
            animateDot(position);
            // Recorded after animating so the next selection knows which dot to reverse.
            previousPage = position;
        }
    }

    // Animates the newly selected dot and plays the animation in reverse on the previous one
    private void animateDot(int position) {
        try {
            if (animClass != null) {
                // Reselecting the same page only replays the forward animation; otherwise the old
                // dot gets a copy run backwards through ReverseInterpolator.
                if (position == previousPage) {
                    ((ViewAnimator) animClass.newInstance()).animate(dots.get(position));
                } else {
                    ((ViewAnimator) animClass.newInstance()).animate(dots.get(position));
                    if (secondAnimClass == null) {
                        ((ViewAnimator) animClass.newInstance()).setInterpolator(new ReverseInterpolator()).animate(dots.get(previousPage));
                    } else {
                        ((ViewAnimator) secondAnimClass.newInstance()).animate(dots.get(previousPage));
                    }
                }
            }
        } catch (Exception e) {
            // Reflection failures and dots.get on an empty list, as with a single page, are
            // printed and swallowed so paging continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void rebuildDots() {
        // With no pages the old dots and track stay as they were.
        if (this.pageCount > 0) {

            // Everything is rebuilt from scratch, so calling refresh after the page count changes
            // is enough.
            this.dots.clear();
            this.slider.removeAllViews();

            LinearLayout container = new LinearLayout(context);

            this.slider.addView(container);

            //it can't be one dot
            if (pageCount != 1) {
                for (int i = 0; i < this.pageCount; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);

                    ImageView dot = new ImageView(context);

                    Drawable d = unselectedDrawable;
                    if (dotsOnly && currentPage == i) {
                        d = selectedDrawable;
                    }

                    dot.setImageDrawable(d);

                    // Only the first dot has no leading gap, so dot i starts at i × (dotWidth +
                    // dotSpacing), the same step the track uses.
                    params.leftMargin = i == 0 ? 0 : dotSpacing;

                    container.addView(dot, params);
                    dots.add(dot);
                }
            }

            if (!dotsOnly) {
                // The track is added to the slider after the dot row, so it is drawn on top of it,
                // starting at the slider's top-left corner.
                RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(dotWidth, dotHeight);
                track = new View(context);
                // The track starts over the current page's dot. It is moved by translation alone,
                // as onPageScrolled moves it.
                ViewHelper.setTranslationX(track, (dotWidth + dotSpacing) * currentPage);
                track.setBackgroundDrawable(selectedDrawable);
                slider.addView(track, trackParams);
            }
            animateDot(currentPage);
        }
    }

    /**
     * Returns true or throws; it never returns false.
     */
    private boolean checkAdapter() {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager can not be NULL!");
        }

        if (this.viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager adapter can not be NULL!");
        }

        return true;
    }

    private GradientDrawable createRoundedDrawable(int fillColor, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);

        return drawable;
    }

    private int dpToPx(float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        float pixels = dps * scale + 0.5f;

        return (int) pixels;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        // Only the current page is saved; after restore it takes effect the next time the dots are
        // rebuilt.
        bundle.putInt("currentItem", currentPage);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.currentPage = bundle.getInt("currentItem");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    private final class ReverseInterpolator implements Interpolator {
        @Override
        public final float getInterpolation(float paramFloat) {
            // Maps 0 to 1 and 1 to 0, so an animator using it plays from its end state back to its
            // start.
            return Math.abs(1.0f - paramFloat);
        }
    }
}
