/*
 * Click handler that restores the main content, dismisses the activity's guide dialog and then
 * repositions the guide, in that order.
 */
package dual.account.multi_account;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

        final MainActivity activity;

        DismissDialogClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.mainContent.setVisibility(View.VISIBLE);
            activity.guideDialog.dismiss();
            activity.positionGuide();
        }
    }
