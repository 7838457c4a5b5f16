/*
 * Handles a tap on one of the dialog's stars. It fills the stars up to the tapped one and reveals
 * the operation area. For the last star only, it also logs a five_star_click event and leaves a
 * single submit button.
 */
package dual.account.multi_account.ui;

import android.view.View;
import android.widget.ImageView;

import dual.account.multi_account.R;
import dual.account.multi_account.util.analytics.EventTracker;

final class StarClickListener implements View.OnClickListener {
    final FiveStarDialog dialog;

    StarClickListener(FiveStarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the list index set in FiveStarDialog, and an index beyond the list is
        // ignored.
        int tag = Integer.parseInt(view.getTag().toString());
        if (tag >= dialog.stars.size()) {
            return;
        }
        for (ImageView star : dialog.stars) {
            star.setBackgroundResource(R.drawable.five_star_g);
        }
        // After every star is reset, this loop fills up to the tap. For example, tag 2 sets
        // five_star_y on the first three stars and leaves the last two as five_star_g.
        for (int n = 0; n <= tag; n++) {
            dialog.stars.get(n).setBackgroundResource(R.drawable.five_star_y);
        }
        dialog.itemContentView.setVisibility(View.VISIBLE);
        if (tag == dialog.stars.size() - 1) {
            EventTracker.getInstance().trackEvent("five_star_praise", "five_star_click", false);
            dialog.cancelTextView.setVisibility(View.GONE);
            dialog.submitTextView.setText(R.string.submit);
        } else {
            dialog.cancelTextView.setVisibility(View.VISIBLE);
            dialog.submitTextView.setText(R.string.feedback);
        }
    }
}
