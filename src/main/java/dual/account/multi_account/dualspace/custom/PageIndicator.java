/*
 * Marks a page indicator as a ViewPager page-change listener.
 */
package dual.account.multi_account.dualspace.custom;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
