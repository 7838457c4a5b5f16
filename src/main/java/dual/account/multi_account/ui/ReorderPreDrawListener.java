/*
 * Runs once, on the first draw after the adapter swap, to animate the cells between the old and
 * new drag positions from their old slots into the new ones. Moving forward, each such cell came
 * from one slot later; moving back, from one slot earlier. At a row edge that slot is on the next
 * or previous row. It then moves the grid's dragPosition to the target.
 */
package dual.account.multi_account.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.LinkedList;
import java.util.List;

final class ReorderPreDrawListener
        implements ViewTreeObserver.OnPreDrawListener {
    final DragGridView gridView;
    final ViewTreeObserver observer;
    final int position;

    ReorderPreDrawListener(DragGridView dragGridView, ViewTreeObserver viewTreeObserver, int position) {
        this.gridView = dragGridView;
        this.observer = viewTreeObserver;
        this.position = position;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so it fires only once, on the layout that already shows the new order.
        this.observer.removeOnPreDrawListener(this);
        int from = this.gridView.dragPosition;
        int to = this.position;
        boolean forward = to > from;
        List<Animator> animators = new LinkedList<>();
        // animate every item between the old and new position into its shifted slot
        if (forward) {
            // Cells from..to-1 each came from the slot after them, so each slides in from one cell
            // width to the right.
            for (int i = from; i < to; ++i) {
                View view = this.gridView.getChildAt(i - this.gridView.getFirstVisiblePosition());
                // If a cell in the range is not on screen, no animation starts; the position is
                // still updated and the draw goes ahead.
                if (view == null) {
                    this.gridView.dragPosition = to;
                    return true;
                }
                // A last-column cell came from the first column of the next row: with 4 columns,
                // cell 3 came from slot 4, so it starts 3 widths left and one height down.
                if ((i + 1) % this.gridView.numColumns == 0) {
                    animators.add(DragGridView.createReturnAnimator(view, (- view.getWidth()) * (this.gridView.numColumns - 1), view.getHeight()));
                    continue;
                }
                animators.add(DragGridView.createReturnAnimator(view, view.getWidth(), 0.0f));
            }
        } else {
            // Cells to+1..from each came from the slot before them, so each slides in from one
            // cell width to the left.
            for (int i = from; i > to; --i) {
                View view = this.gridView.getChildAt(i - this.gridView.getFirstVisiblePosition());
                if (view == null) {
                    this.gridView.dragPosition = to;
                    return true;
                }
                // Adding numColumns leaves i mod numColumns unchanged for non-negative i. A
                // first-column cell came from the last column of the row above: with 4 columns,
                // cell 4 came from slot 3, 3 widths right and one height up.
                if ((this.gridView.numColumns + i) % this.gridView.numColumns == 0) {
                    animators.add(DragGridView.createReturnAnimator(view, view.getWidth() * (this.gridView.numColumns - 1), -view.getHeight()));
                    continue;
                }
                animators.add(DragGridView.createReturnAnimator(view, - view.getWidth(), 0.0f));
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new GridAnimationListener(this.gridView));
        animatorSet.start();
        // Updated after the loops, which still need the old value as their start.
        this.gridView.dragPosition = to;
        return true;
    }
}
