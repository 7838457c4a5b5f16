/*
 * Places the add-app guide overlay next to the last tile of the pager's first child page. It runs
 * posted to addFlagTips, after layout, then makes the overlay visible. It points addFlagTop at the
 * tile and moves addFlagBottom level with it, toward the side of the content where the tile sits.
 * It also sets the overlay's tap-to-close listener.
 */
package dual.account.multi_account;

import android.view.View;
import android.view.ViewGroup;

import com.ludashi.framework.utils.ScreenUtils;

final class GuidePositioner implements Runnable {

    final MainActivity activity;

    GuidePositioner(MainActivity owner) {
        activity = owner;
    }

    @Override
    public final void run() {
        int count = activity.viewPager.getChildCount();
        if (count > 0) {
            // Only the pager's first attached child page is measured.
            ViewGroup group = (ViewGroup) activity.viewPager.getChildAt(0);
            if (null != group && group.getChildCount() > 0) {
                View lastItem = group.getChildAt(group.getChildCount() - 1);
                if (null != lastItem) {
                    activity.addFlagTips.setVisibility(View.VISIBLE);
                    int[] pos = new int[2];
                    lastItem.getLocationOnScreen(pos);
                    // Resting positions are measured only while either x is still 0.
                    // getLocationOnScreen includes translation, so measuring again after a move
                    // would count the earlier offset twice.
                    if (activity.topPos[0] == 0 || activity.bottomPos[0] == 0) {
                        activity.addFlagTop.getLocationOnScreen(activity.topPos);
                        activity.addFlagBottom.getLocationOnScreen(activity.bottomPos);
                    }
                    // Offsets are taken from the resting position. For example, a tile at x 400
                    // and addFlagTop resting at x 100, with 23dp = 69px on a 3x screen, give a
                    // translation of 369.
                    int topX = pos[0] - activity.topPos[0] + ScreenUtils.dpToPx(activity, 23);
                    int topY = pos[1] - activity.topPos[1] + ScreenUtils.dpToPx(activity, 50);
                    activity.addFlagTop.setTranslationX(topX);
                    activity.addFlagTop.setTranslationY(topY);
                    activity.addFlagBottom.setTranslationY(topY);
                    int[] contentPos = new int[2];
                    activity.mainContent.getLocationOnScreen(contentPos);
                    // A tile wholly in the left half aligns the bottom box with the content's left
                    // edge, and one wholly in the right half aligns its right edge with the
                    // content's right edge. A tile across the middle leaves x unchanged.
                    if (lastItem.getRight() < activity.viewPager.getWidth() / 2) {
                        activity.addFlagBottom.setTranslationX(contentPos[0] - activity.bottomPos[0]);
                    } else if (lastItem.getLeft() > activity.viewPager.getWidth() / 2) {
                        activity.addFlagBottom.setTranslationX(contentPos[0] + activity.mainContent.getWidth() - activity.bottomPos[0] - activity.addFlagBottom.getWidth());
                    }

                    activity.addFlagTips.setOnClickListener(new GuideCloseListener(this));
                }
            }
        }
    }
}
