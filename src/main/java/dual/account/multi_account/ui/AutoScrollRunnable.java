/*
 * Scrolls DragGridView while a dragged item is held near its top or bottom edge, reposting itself
 * every 25 ms until the finger leaves those bands. It reads moveY, topEdge and bottomEdge, which
 * DragGridView sets during the drag.
 */
package dual.account.multi_account.ui;

final class AutoScrollRunnable
        implements Runnable {
    final DragGridView gridView;

    AutoScrollRunnable(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public final void run() {
        // At the first or last position the pending runs are removed, but the checks below can
        // post again if the finger is still in an edge band.
        if (this.gridView.getFirstVisiblePosition() == 0 || this.gridView.getLastVisiblePosition() == this.gridView.getCount() - 1) {
            this.gridView.handler.removeCallbacks(this.gridView.autoScrollRunnable);
        }
        int distance;
        // With a 1000 px tall grid, bottomEdge is 800 and topEdge 200: a finger at y 850 scrolls
        // 20 px down each run and a finger at y 150 scrolls 20 px up.
        if (this.gridView.moveY > this.gridView.bottomEdge) {
            distance = 20;
            this.gridView.handler.postDelayed(this.gridView.autoScrollRunnable, 25L);
        } else if (this.gridView.moveY < this.gridView.topEdge) {
            distance = -20;
            this.gridView.handler.postDelayed(this.gridView.autoScrollRunnable, 25L);
        } else {
            distance = 0;
            // Between the bands the repost chain ends; the next move in DragGridView posts it
            // again.
            this.gridView.handler.removeCallbacks(this.gridView.autoScrollRunnable);
        }
        this.gridView.smoothScrollBy(distance, 10);
    }
}
