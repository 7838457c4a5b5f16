/*
 * Logs the click and then opens the feedback screen when the dots view on the main screen is
 * tapped.
 */
package dual.account.multi_account;

import android.view.View;

import dual.account.multi_account.feedback.FeedbackActivity;
import dual.account.multi_account.util.analytics.EventTracker;

final class FeedbackClickListener implements View.OnClickListener {

    final MainActivity activity;

    FeedbackClickListener(MainActivity owner) {
        activity = owner;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.getInstance().trackEvent("main_click", "feedback_click", false);
        activity.startActivity(FeedbackActivity.createIntent());
    }
}
