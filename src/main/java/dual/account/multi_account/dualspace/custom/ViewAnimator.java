/*
 * Base for one-shot view animations: a subclass's prepare adds animators for a view to the
 * AnimatorSet, and animate first returns the view to its untransformed state, then calls prepare,
 * applies duration, interpolator and start delay, and starts the set. Callers set the interpolator
 * before animate, as DotPageIndicator does when it plays an animation backwards.
 */
package dual.account.multi_account.dualspace.custom;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

public abstract class ViewAnimator {
    public interface AnimatorListener{

    }
    private Interpolator interpolator;
    /**
     * Defaults to 200 ms; subclasses may overwrite it in their constructors.
     */
    protected long duration = 200;
    private long startDelay;
    /**
     * One animator per instance. DotPageIndicator creates a new instance for every run.
     */
    protected AnimatorSet animator = new AnimatorSet();
    private AnimatorListener listener;

    public ViewAnimator() {

    }

    public final ViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Should add animators targeting v to animator; it is called once per animate.
     */
    public abstract void prepare(View v);

    // Resets the view's transformation, then runs the prepared animation
    public final void animate(View v) {
        // Each reset uses AnimatorProxy when the platform lacks View property setters, otherwise
        // the View method. Starting from identity matters because a dot may still be scaled from
        // an earlier run.
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(v).setAlpha(1f);
        } else {
            v.setAlpha(1f);
        }
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(v).setScaleX(1f);
        } else {
            v.setScaleX(1f);
        }
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(v).setScaleY(1f);
        } else {
            v.setScaleY(1f);
        }
        ViewHelper.setTranslationX(v, 0f);

        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(v).setTranslationY(0f);
        } else {
            v.setTranslationY(0f);
        }

        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(v).setRotation(0f);
        } else {
            v.setRotation(0f);
        }
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(v).setRotationY(0f);
        } else {
            v.setRotationY(0f);
        }
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(v).setRotationX(0f);
        } else {
            v.setRotationX(0f);
        }

        prepare(v);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the set's default.
        if (startDelay > 0) {
            animator.setStartDelay(startDelay);
        }
        if (listener != null) {
            animator.addListener(new EmptyAnimatorListener(this));
        }
        animator.setTarget(v);
        animator.start();
    }
}
