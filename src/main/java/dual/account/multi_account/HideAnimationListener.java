/*
 * Ends the slide-up started in DragTouchListener.onDragReleased by setting delView to GONE when
 * the animation finishes, so the panel stops taking space and touches.
 */
package dual.account.multi_account;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    HideAnimationListener(MainActivity owner) {
        activity = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.delView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
