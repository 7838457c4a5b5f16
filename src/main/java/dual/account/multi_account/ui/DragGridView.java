/*
 * Grid view whose items can be dragged, reordered and dropped into one of two zones at the top of
 * the screen. On touch down the pressed cell and a snapshot of its first child, scaled by 1.2, are
 * recorded; after startLongPressTimer, LongPressRunnable hides the cell, shows the snapshot in a
 * floating window and sets dragging. While dragging, onTouchEvent moves that window, asks the
 * adapter to swap items as the finger crosses cells (ReorderPreDrawListener animates the shift and
 * updates dragPosition), posts AutoScrollRunnable and reports the left or right top zone to the
 * listener. Up or cancel removes the window and restores the cell; only up drops into a zone.
 */
package dual.account.multi_account.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.ludashi.framework.utils.ScreenUtils;

import dual.account.multi_account.application.SuperBoostApplication;
import dual.account.multi_account.base.AppConfig;

public class DragGridView extends GridView {
    public static final String TAG = DragGridView.class.getSimpleName();
    /**
     * Posted by startLongPressTimer and removed on up, cancel, or a move out of the pressed cell.
     */
    private final Runnable longPressRunnable = new LongPressRunnable(this);
    Runnable autoScrollRunnable = new AutoScrollRunnable(this);
    /**
     * Set by LongPressRunnable and cleared on release; while false, onTouchEvent falls back to
     * GridView handling.
     */
    boolean dragging = false;
    /**
     * Floating window position minus touch point, set by LongPressRunnable, so the copy keeps the
     * same offset from the finger as it moves.
     */
    int dragOffsetX;
    int dragOffsetY;
    int downX;
    int downY;
    /**
     * Auto-scroll bands, a fifth of the height from each edge, recomputed on each touch down.
     */
    int bottomEdge;
    int topEdge;
    int moveY;
    FrameLayout dragContainer;
    /**
     * Shared by the long-press and auto-scroll runnables, so their posts and removals target the
     * same queue.
     */
    Handler handler = new Handler();
    /**
     * When false, items still drag but no swaps happen.
     */
    boolean swapEnabled = true;
    Bitmap dragBitmap;
    DragListener listener;
    View dragItemView = null;
    ImageView dragImage;
    WindowManager.LayoutParams dragParams;
    Vibrator vibrator;
    private DragGridAdapter adapter;
    private int columnWidth;
    private int downPosition;
    private int moveX;
    /**
     * Current slot of the dragged item: set on down and moved to the target after each swap by
     * ReorderPreDrawListener.
     */
    int dragPosition;
    private boolean numColumnsSet;
    private int horizontalSpacing;
    /**
     * Column count used by ReorderPreDrawListener to tell where a row wraps.
     */
    int numColumns;
    View downView = null;
    /**
     * Size of the floating copy relative to the item: 1.2 makes it 20% larger.
     */
    float scaleFactor = 1.2f;
    WindowManager windowManager;

    public DragGridView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Layout editor previews skip the system services, so vibrator and windowManager stay null
        // there.
        if (!this.isInEditMode()) {
            this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // numColumnsSet has no initializer, so a setNumColumns call made from the super
        // constructor survives. AUTO_FIT makes onMeasure compute the count.
        if (!this.numColumnsSet) {
            this.numColumns = AUTO_FIT;
        }
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Starts the view at the given offset and slides it to zero, so a view the layout has already
     * moved appears to glide from its old place.
     */
    static AnimatorSet createReturnAnimator(View view, float fromX, float fromY) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{fromX, 0.0f});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationY", new float[]{fromY, 0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, objectAnimator2);
        return animatorSet;
    }

    public final void setListener(DragListener dragListener) {
        this.listener = dragListener;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        if (this.isInEditMode()) {
            return;
        }
        // The drag code calls swapItems, setHiddenItem and commitDrop, so any other adapter type
        // is rejected outside edit mode.
        if (!(listAdapter instanceof DragGridAdapter)) {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
        this.adapter = (DragGridAdapter) listAdapter;
    }

    /**
     * Recorded for onMeasure and ReorderPreDrawListener. AUTO_FIT makes onMeasure compute the
     * count.
     */
    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumnsSet = true;
        this.numColumns = numColumns;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: available width 315, columnWidth 100, spacing 10 gives 315/100 = 3, but 3*100 +
        // 2*10 = 320 is over 315, so it drops to 2 (210 fits). A column width of zero or less
        // gives 2. Once computed, numColumns is no longer AUTO_FIT, so later measures keep the
        // first count until setNumColumns is called again.
        if (this.numColumns == AUTO_FIT) {
            int columns;
            if (this.columnWidth <= 0) {
                columns = 2;
            } else {
                int availableWidth = Math.max(View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight(), 0);
                columns = availableWidth / this.columnWidth;
                if (columns <= 0) {
                    columns = 1;
                }
                // drop columns until they fit together with their spacing
                while (columns != 1 && this.columnWidth * columns + (columns - 1) * this.horizontalSpacing > availableWidth) {
                    --columns;
                }
            }
            this.numColumns = columns;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // The pressed cell is snapshotted on down because LongPressRunnable floats that bitmap.
            case MotionEvent.ACTION_DOWN: {
                this.downX = (int) motionEvent.getX();
                this.downY = (int) motionEvent.getY();
                this.dragPosition = this.pointToPosition(this.downX, this.downY);
                this.downPosition = this.dragPosition;
                // The touch is not on an item, so there is nothing to drag.
                if (this.dragPosition == INVALID_POSITION) {
                    return super.dispatchTouchEvent(motionEvent);
                }
                // Children are indexed from the first visible position, so position 9 with 4
                // visible above is child 5.
                this.downView = this.getChildAt(this.dragPosition - this.getFirstVisiblePosition());
                // The cell must be a ViewGroup; its first child is the part that is snapshotted
                // and floated.
                this.dragItemView = ((ViewGroup) this.downView).getChildAt(0);
                int[] location = new int[2];
                this.dragItemView.getLocationOnScreen(location);
                // With a height of 1000 px, topEdge is 200 and bottomEdge 800.
                this.topEdge = this.getHeight() / 5;
                this.bottomEdge = this.getHeight() * 4 / 5;
                this.dragItemView.setDrawingCacheEnabled(true);
                Bitmap drawingCache = this.dragItemView.getDrawingCache();
                // A 100 by 120 cache gives a 120 by 144 bitmap; the scaled copy is kept and the
                // view's own cache is freed next.
                this.dragBitmap = Bitmap.createScaledBitmap(drawingCache, (int) (drawingCache.getWidth() * this.scaleFactor), (int) (drawingCache.getHeight() * this.scaleFactor), true);
                this.dragItemView.destroyDrawingCache();
                break;
            }
            // Up and cancel each cancel any pending long press and auto-scroll.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.handler.removeCallbacks(this.longPressRunnable);
                this.handler.removeCallbacks(this.autoScrollRunnable);
                break;
            }
            // Leaving the pressed cell cancels the long press; moves inside it keep it pending.
            case MotionEvent.ACTION_MOVE: {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                boolean inside;
                if (this.downView == null) {
                    inside = false;
                } else {
                    int left = this.downView.getLeft();
                    // Bounds are inclusive and in this grid's coordinates, the same ones getX and
                    // getY report.
                    int top = this.downView.getTop();
                    inside = x >= left && x <= left + this.downView.getWidth()
                            && y >= top && y <= this.downView.getHeight() + top;
                }
                if (inside) break;
                this.handler.removeCallbacks(this.longPressRunnable);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void startLongPressTimer() {
        // The runnable runs after 10 ms unless up, cancel or a move out of the cell removes it
        // first.
        this.handler.postDelayed(this.longPressRunnable, 10L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = true;
        // dragImage is non-null only between LongPressRunnable and the release, so a touch that
        // never became a drag gets normal handling.
        if (this.dragging && this.dragImage != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    this.moveX = (int) motionEvent.getX();
                    this.moveY = (int) motionEvent.getY();
                    int x = this.moveX;
                    int y = this.moveY;
                    // At the touch-down point this gives back the window's first position, and the
                    // copy then follows the finger one to one.
                    this.dragParams.x = this.dragOffsetX + x;
                    this.dragParams.y = this.dragOffsetY + y;
                    this.windowManager.updateViewLayout(this.dragContainer, this.dragParams);
                    int target = this.pointToPosition(x, y);
                    // Swaps only when the finger is over a different valid cell, canSwapTo returns
                    // false for it and swapEnabled is true. The listener is called without a null
                    // check, so one must be set before a drag.
                    if (target != this.dragPosition && target != INVALID_POSITION && !this.listener.canSwapTo(target) && this.swapEnabled) {
                        this.listener.onItemSwapped(this.dragPosition, target);
                        // The dragged item now lives at target, so that slot is hidden while the
                        // floating copy stands in for it; the pre-draw listener animates the
                        // others and moves dragPosition to target.
                        this.adapter.swapItems(this.dragPosition, target);
                        this.adapter.setHiddenItem(target);
                        ViewTreeObserver observer = this.getViewTreeObserver();
                        observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, target));
                    }
                    // Posted on every move; AutoScrollRunnable reposts itself only while the
                    // finger stays in an edge band.
                    this.handler.post(this.autoScrollRunnable);
                    // The top zone: with the window top at y, y + 50 must be under 30 px plus 55
                    // dp. At density 3 that is 30 + 165 = 195, so y must be under 145.
                    if (this.dragParams.y + 50 < DragGridView.getDragThreshold()) {
                        boolean rtl = TextUtils.equals(AppConfig.language, "ar");
                        boolean leftHalf = x < ScreenUtils.getScreenWidth(this.getContext()) / 2;
                        // True when exactly one of rtl and leftHalf holds: in most languages the
                        // left half is the left zone, and in Arabic the right half is.
                        if (rtl && !leftHalf || !rtl && leftHalf) {
                            this.listener.onPreviewLeft();
                            this.listener.clearPreview();
                            break;
                        }
                        this.listener.onPreviewRight();
                        this.listener.restorePreview();
                        break;
                    }
                    // Outside the top zone both preview calls run, clearing and then restoring.
                    this.listener.clearPreview();
                    this.listener.restorePreview();
                    break;
                }
                // A cancel ends the drag like a release, but drops nothing.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    int x = (int) motionEvent.getX();
                    // Restores whichever cell now holds the dragged item, since swaps may have
                    // moved it from where it started.
                    View child = this.getChildAt(this.dragPosition - this.getFirstVisiblePosition());
                    if (child != null) {
                        child.setVisibility(View.VISIBLE);
                    }
                    this.adapter.setHiddenItem(INVALID_POSITION);
                    if (this.dragImage != null) {
                        this.windowManager.removeView(this.dragContainer);
                        this.dragContainer = null;
                        this.dragImage = null;
                    }
                    if (this.listener != null) {
                        this.listener.onDragReleased();
                    }
                    // Only a release decides a drop, using the window position from the last move;
                    // a cancel, or a release below the zone, just ends the drag.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.dragParams.y + 50 < DragGridView.getDragThreshold()) {
                        boolean rtl = TextUtils.equals(AppConfig.language, "ar");
                        boolean leftHalf = x < ScreenUtils.getScreenWidth(this.getContext()) / 2;
                        if (rtl && !leftHalf || !rtl && leftHalf) {
                            this.listener.onItemDropped(this.dragPosition);
                        } else {
                            // The right zone reports the lift and then tells the adapter to commit
                            // it; the left zone only reports the drop.
                            this.listener.onItemLifted(this.dragPosition);
                            this.adapter.commitDrop(this.dragPosition);
                        }
                    }
                    // Cleared last, so the calls above still see a drag in progress.
                    this.dragging = false;
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            handled = super.onTouchEvent(motionEvent);
        }
        return handled;
    }

    /**
     * 30 px plus 55 dp in the application's density: 195 px at density 3, 140 px at density 2.
     */
    private static int getDragThreshold() {
        return 30 + ScreenUtils.dpToPx(SuperBoostApplication.getInstance(), 55.0f);
    }

    /**
     * Callbacks for a drag: start, release, swaps, the drop zones and the top-area preview.
     */
    public interface DragListener {
        void onItemLifted(int position);

        void onItemDropped(int position);

        void onDragStarted();

        void onDragReleased();

        void onItemSwapped(int from, int to);

        boolean canSwapTo(int position);

        void onPreviewLeft();

        void onPreviewRight();

        void clearPreview();

        void restorePreview();
    }

    /**
     * What the grid needs from its adapter: reorder two items, hide one slot, pass
     * INVALID_POSITION to hide none, and commit a drop.
     */
    public interface DragGridAdapter {
        void swapItems(int from, int to);

        void setHiddenItem(int position);

        void commitDrop(int position);
    }
}
