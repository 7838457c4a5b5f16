/*
 * Handles the dialog's confirm button: it collects the checked apps, closes the dialog when none
 * are checked, and otherwise hands them to the callback and switches the dialog into a spinning
 * progress state.
 */
package dual.account.multi_account.dualspace.custom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

final class ConfirmClickListener implements View.OnClickListener {
    final SelectAppDialog dialog;

    ConfirmClickListener(SelectAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.adapter.locked = true;
        List<AppInfo> appsToConfirm = new ArrayList<>();
        for (AppInfo app : dialog.apps) {
            if (app.checked) {
                appsToConfirm.add(app);
            }
        }

        boolean shouldClose = appsToConfirm.size() == 0;

        if (shouldClose) {
            dialog.dismiss();
        } else {

            // Counts only drop when a callback exists: with 3 checked of 10, selectedCount 3
            // becomes 0 and totalCount 10 becomes 7.
            if (dialog.callback != null) {
                dialog.selectedCount -= appsToConfirm.size();
                dialog.totalCount -= appsToConfirm.size();
                dialog.callback.onConfirm(appsToConfirm);
            }
            dialog.cloneTips.setVisibility(View.VISIBLE);

            // One full turn about the view's centre every 1000 ms, repeated without end at
            // constant speed; DialogDismissListener clears it.
            Animation rotateAnim = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(1000);
            rotateAnim.setRepeatMode(Animation.RESTART);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setInterpolator(new LinearInterpolator());
            dialog.circleView.startAnimation(rotateAnim);

            // INVISIBLE keeps the button row's space, so the layout does not shift.
            dialog.buttonGroup.setVisibility(View.INVISIBLE);
        }
    }
}
