/*
 * Grows a view from its normal size to one and a half times along both axes together, over the 200
 * milliseconds set in the constructor.
 */
package dual.account.multi_account.dualspace.custom;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleUpAnimator extends ViewAnimator {
    public ScaleUpAnimator() {
        duration = 200;
    }

    @Override
    public final void prepare(View v) {
        animator.playTogether(ObjectAnimator.ofFloat(v, "scaleX", new float[] { 1.0F, 1.5F }),
                ObjectAnimator.ofFloat(v, "scaleY", new float[] { 1.0F, 1.5F }));

    }

}
