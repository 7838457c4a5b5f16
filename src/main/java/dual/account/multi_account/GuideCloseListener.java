/*
 * Hides the whole add-app guide overlay on tap, reaching the activity through the GuidePositioner
 * that set it.
 */
package dual.account.multi_account;

import android.view.View;

final class GuideCloseListener implements View.OnClickListener {

    final GuidePositioner positioner;

    GuideCloseListener(GuidePositioner owner) {
        positioner = owner;
    }

    @Override
    public final void onClick(View v) {
        positioner.activity.addFlagTips.setVisibility(View.GONE);
    }
}
