package dual.account.multi_account.dualspace.custom;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Base class for one-shot view animations. Subclasses add property animations in prepare, and
 * animate runs them.
 */
public abstract class ViewAnimator {
    public interface AnimatorListener{

    }
    private Interpolator interpolator;
    /**
     * Default of 200 ms. Subclasses may set their own value in the constructor.
     */
    protected long duration = 200;
    private long startDelay;
    /**
     * One animator per instance. PageIndicaor creates a new instance for every run.
     */
    protected com.a.a.c animator = new com.a.a.c();
    private AnimatorListener listener;

    public ViewAnimator() {

    }

    public final ViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public abstract void prepare(View v);

    // Resets the view's transformation, then runs the prepared animation
    public final void animate(View v) {
        if (com.a.c.a.a_2.a) {
            // Alpha and scale go back to 1, and translation and rotation to 0, so a run that ended
            // reversed or partway does not skew the next one.
            com.a.c.a.a_2.a(v).a(1f);
        } else {
            v.setAlpha(1f);
        }
        if (com.a.c.a.a_2.a) {
            com.a.c.a.a_2.a(v).g(1f);
        } else {
            v.setScaleX(1f);
        }
        if (com.a.c.a.a_2.a) {
            com.a.c.a.a_2.a(v).h(1f);
        } else {
            v.setScaleY(1f);
        }
        com.a.c.a_2.a(v, 0f);

        if (com.a.c.a.a_2.a) {
            com.a.c.a.a_2.a(v).j(0f);
        } else {
            v.setTranslationY(0f);
        }

        if (com.a.c.a.a_2.a) {
            com.a.c.a.a_2.a(v).d(0f);
        } else {
            v.setRotation(0f);
        }
        if (com.a.c.a.a_2.a) {
            com.a.c.a.a_2.a(v).f(0f);
        } else {
            v.setRotationY(0f);
        }
        if (com.a.c.a.a_2.a) {
            com.a.c.a.a_2.a(v).e(0f);
        } else {
            v.setRotationX(0f);
        }

        // prepare runs after the reset, so subclasses animate from identity values.
        prepare(v);
        animator.c(duration);
        if (interpolator != null) {
            animator.a(interpolator);
        }
        if (startDelay > 0) {
            animator.b(startDelay);
        }
        if (listener != null) {
            animator.a(new EmptyAnimatorListener(this));
        }
        animator.a(v);
        animator.a();
    }
}
