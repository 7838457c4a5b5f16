/*
 * Click handler for the five-star dialog's cancel text. It logs the five_star_praise /
 * five_star_cancel event, then dismisses the dialog passed to its constructor.
 */
package dual.account.multi_account.ui;

import android.view.View;

import dual.account.multi_account.util.analytics.EventTracker;

final class CancelClickListener implements View.OnClickListener {
    final FiveStarDialog dialog;

    CancelClickListener(FiveStarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.getInstance().trackEvent("five_star_praise", "five_star_cancel", false);
        dialog.dismiss();
    }
}
