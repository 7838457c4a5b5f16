/*
 * ViewPager subclass with both standard constructors, so it can be built in code or from XML; its
 * onMeasure only defers to ViewPager, leaving measuring unchanged.
 */
package dual.account.multi_account.dualspace.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoViewPager extends ViewPager {
    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
