/*
 * Frame layout that reports taps landing outside its second child. On a press it reads that
 * child's hit rectangle in this layout's coordinates; a press outside it is consumed and flagged,
 * and when that gesture ends or is cancelled outside the same rectangle the registered listener is
 * called. Other touches go to the normal FrameLayout handling.
 */
package dual.account.multi_account.dualspace.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class AnimFrameLayout extends FrameLayout {
    /**
     * Optional; when null, outside presses are still consumed but nobody is notified.
     */
    private OutsideTouchListener listener;
    /**
     * Reused for every hit test so no Rect is allocated per touch event.
     */
    private Rect childRect;
    private View touchedChild;
    private boolean outsideTouch;

    public interface OutsideTouchListener {
        void onOutsideTouch();
    }

    public AnimFrameLayout(Context context) {
        super(context);
        initRect();
    }

    public AnimFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRect();
    }

    public AnimFrameLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initRect();
    }

    private void initRect() {
        childRect = new Rect();
    }

    private boolean containsPoint(int x, int y) {
        return childRect.contains(x, y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // A touch that starts and ends outside the second child notifies the listener
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Expects a child at index 1; its hit rectangle is read again on every press, so
                // layout changes between gestures are picked up.
                touchedChild = getChildAt(1);
                touchedChild.getHitRect(childRect);
                if (!containsPoint((int) event.getX(),
                        (int) event.getY())) {
                    outsideTouch = true;
                    // Returning true claims the gesture, which makes the later UP or CANCEL event
                    // arrive here.
                    return handled;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (outsideTouch) {
                    if (!containsPoint((int) event.getX(),
                            (int) event.getY())) {
                        if (listener != null) {
                            listener.onOutsideTouch();
                        }
                    }
                    return handled;
                }
        }
        handled = super.onTouchEvent(event);
        return handled;
    }

    public final void setOutsideTouchListener(OutsideTouchListener listener) {
        this.listener = listener;
    }
}
