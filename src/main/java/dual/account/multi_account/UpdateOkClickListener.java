/*
 * Confirm button handler for the update dialog: restores the main content, dismisses the dialog,
 * sends the user to the store through UpdateChecker, and then records the click event.
 */
package dual.account.multi_account;

import android.view.View;

import dual.account.multi_account.update.UpdateChecker;
import dual.account.multi_account.util.analytics.EventTracker;

class UpdateOkClickListener implements View.OnClickListener {

        final MainActivity activity;

        UpdateOkClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.mainContent.setVisibility(View.VISIBLE);
            activity.updateDialog.dismiss();
            UpdateChecker.openStore();
            EventTracker.getInstance().trackEvent("update_dlg", "click_ok", false);
        }
    }
