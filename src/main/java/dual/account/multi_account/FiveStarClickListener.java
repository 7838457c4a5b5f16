/*
 * Handles a click on the rating dialog's action button, choosing between a store rating and in-app
 * feedback. On submit it tracks the event, records that five stars were submitted and opens the
 * store; for any other text it tracks a feedback event and starts the feedback screen. Either way
 * the rating dialog is dismissed last.
 */
package dual.account.multi_account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dual.account.multi_account.feedback.FeedbackActivity;
import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.util.analytics.EventTracker;

class FiveStarClickListener implements View.OnClickListener {

        final MainActivity activity;

        FiveStarClickListener(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            // The button text tells "submit" apart from "feedback"
            TextView textView = (TextView) view;
            if (TextUtils.equals(textView.getText(), activity.getString(R.string.submit))) {
                EventTracker.getInstance().trackEvent("five_star_praise", "five_star_submit", false);
                AppSettings.markFiveStarSubmitted();
                activity.openPlayStore();
            } else {
                EventTracker.getInstance().trackEvent("five_star_praise", "five_star_feedback", false);
                activity.startActivity(FeedbackActivity.createIntent());
            }
            activity.ratingDialog.dismiss();
        }
    }
