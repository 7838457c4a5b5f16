/*
 * Animator listener that sets DragGridView's swapEnabled to false when the animation starts and
 * back to true when it ends, so the flag stays off while the animation runs.
 */
package dual.account.multi_account.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class GridAnimationListener extends AnimatorListenerAdapter {
    final DragGridView gridView;

    GridAnimationListener(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        gridView.swapEnabled = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        gridView.swapEnabled = true;
    }
}
