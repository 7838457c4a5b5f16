/*
 * Click handler for the five-star dialog's close text. It logs the five_star_praise /
 * five_star_close event, then dismisses the dialog it was built with.
 */
package dual.account.multi_account.ui;

import android.view.View;

import dual.account.multi_account.util.analytics.EventTracker;

final class CloseClickListener implements View.OnClickListener {
    final FiveStarDialog dialog;

    CloseClickListener(FiveStarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.getInstance().trackEvent("five_star_praise", "five_star_close", false);
        dialog.dismiss();
    }
}
