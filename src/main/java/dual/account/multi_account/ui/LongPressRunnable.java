/*
 * Turns a pending long press into a drag. It marks the grid as dragging, vibrates, hides the
 * pressed cell and shows the scaled snapshot from touch down in a floating window over the item,
 * enlarged about its centre. It also stores the offsets that DragGridView.onTouchEvent adds to
 * each touch point to move that window. It relies on the fields set on touch down, so it must run
 * after ACTION_DOWN has found an item.
 */
package dual.account.multi_account.ui;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class LongPressRunnable
        implements Runnable {
    final DragGridView gridView;

    LongPressRunnable(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public final void run() {
        // Stops parents from taking the touch stream, so the grid keeps getting the moves that
        // drive the drag.
        this.gridView.requestDisallowInterceptTouchEvent(true);
        this.gridView.dragging = true;
        this.gridView.vibrator.vibrate(30L);
        // INVISIBLE, so the slot keeps its space while the floating copy is shown.
        this.gridView.downView.setVisibility(View.INVISIBLE);
        if (this.gridView.listener != null) {
            this.gridView.listener.onDragStarted();
        }
        // show a scaled copy of the pressed item in a floating window
        this.gridView.dragParams = new WindowManager.LayoutParams();
        this.gridView.dragParams.format = PixelFormat.TRANSLUCENT;
        // x and y below place the window's top-left corner on screen.
        this.gridView.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        int[] location = new int[2];
        this.gridView.dragItemView.getLocationOnScreen(location);
        // A 100 px wide item gives 100/2 * 0.2 = 10, so the 120 px copy starts 10 px further left
        // and sits centred on the item. The halving is integer division before the float multiply.
        int offsetX = (int) (this.gridView.dragItemView.getWidth() / 2 * (this.gridView.scaleFactor - 1.0f));
        int offsetY = (int) (this.gridView.dragItemView.getHeight() / 2 * (this.gridView.scaleFactor - 1.0f));
        // Screen position of the copy minus the touch point; onTouchEvent adds the current touch
        // point back, so at the down point the window stays put.
        this.gridView.dragOffsetX = location[0] - offsetX - this.gridView.downX;
        this.gridView.dragOffsetY = location[1] - offsetY - this.gridView.downY;
        this.gridView.dragParams.x = location[0] - offsetX;
        this.gridView.dragParams.y = location[1] - offsetY;
        this.gridView.dragParams.alpha = 1.0f;
        this.gridView.dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.gridView.dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so touches pass through the window to the grid; not focusable, so it
        // takes no key input.
        this.gridView.dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.gridView.dragImage = new ImageView(this.gridView.getContext());
        this.gridView.dragImage.setImageBitmap(this.gridView.dragBitmap);
        this.gridView.dragContainer = new FrameLayout(this.gridView.getContext());
        this.gridView.dragContainer.addView(this.gridView.dragImage);
        // The window stays until DragGridView removes it on up or cancel.
        this.gridView.windowManager.addView(this.gridView.dragContainer, this.gridView.dragParams);
    }
}
