/*
 * Cancel button handler for the update dialog: it restores the main content, dismisses the dialog
 * held by the activity and records a cancel event, without opening the store.
 */
package dual.account.multi_account;

import android.view.View;

import dual.account.multi_account.util.analytics.EventTracker;

class CancelUpdateClickListener implements View.OnClickListener {

        final MainActivity activity;

        CancelUpdateClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.mainContent.setVisibility(View.VISIBLE);
            activity.updateDialog.dismiss();
            EventTracker.getInstance().trackEvent("update_dlg", "click_cancel", false);
        }
    }
