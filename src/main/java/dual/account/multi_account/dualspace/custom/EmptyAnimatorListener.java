/*
 * An animator listener whose four callbacks all do nothing; ViewAnimator adds one to its
 * AnimatorSet when its own listener is set, and the owner is only stored.
 */
package dual.account.multi_account.dualspace.custom;

import com.nineoldandroids.animation.Animator;

final class EmptyAnimatorListener implements Animator.AnimatorListener {
    final ViewAnimator owner;

    EmptyAnimatorListener(ViewAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
