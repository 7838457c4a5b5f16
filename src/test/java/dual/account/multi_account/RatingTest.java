/*
 * Checks when MainActivity shows FiveStarDialog and where its stars lead. Both tests mark the
 * first-open guide as shown, save an update pop time and mark the user experienced before opening
 * the activity. With the store package installed the dialog appears. Five stars open the store and
 * record the submit. Fewer stars open FeedbackActivity. A second open in the same interval shows
 * no new dialog.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import dual.account.multi_account.feedback.FeedbackActivity;
import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.ui.FiveStarDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An experienced user with the store app is asked for stars; five go to the store. */
public class RatingTest extends AppTest {
    /**
     * Registers a bare package named com.android.vending with the shadow package manager: it has
     * only a package name and no ApplicationInfo.
     */
    static void installStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    /** Opens MainActivity and closes it again; returns the latest dialog. */
    static Dialog openAndClose() {
        // Runs the whole lifecycle from setup to destroy. ShadowDialog.getLatestDialog returns
        // null when no dialog has been shown yet in the test.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsSubmitToTheStoreAndFewerOfferFeedback() throws Exception {
        installStore();
        AppSettings.markFirstOpenGuideShown();
        AppSettings.saveLastPopUpdateTime();
        AppSettings.markExperienced();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FiveStarDialog && dialog.isShowing());
        TextView submit = dialog.findViewById(R.id.tv_submit);

        // Star 3 paints stars one to three with five_star_y and the rest with five_star_g; below
        // five stars the button reads Feedback and cancel stays visible.
        dialog.findViewById(R.id.iv_star_3).performClick();
        assertEquals(R.drawable.five_star_y, shadowOf(dialog.findViewById(R.id.iv_star_3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.five_star_g, shadowOf(dialog.findViewById(R.id.iv_star_4).getBackground()).getCreatedFromResId());
        assertEquals("Feedback", submit.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.findViewById(R.id.iv_star_5).performClick();
        assertEquals("Submit", submit.getText().toString());
        submit.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=dual.account.multi_account", intent.getDataString());
        assertTrue(AppSettings.isFiveStarSubmitted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void askedOnlyWithStoreAndAtMostOnceAnIntervalAndLowRatingOpensFeedback() throws Exception {
        AppSettings.markFirstOpenGuideShown();
        AppSettings.saveLastPopUpdateTime();
        AppSettings.markExperienced();
        // A new process starts with the dialog flag clear.
        AppSettings.setDialogShown(false);
        // Without the store package no dialog is shown at all, so the latest dialog is still null.
        assertEquals(null, openAndClose());
        installStore();
        Dialog dialog = openAndClose();
        assertTrue(dialog instanceof FiveStarDialog);
        // Two stars then submit go to FeedbackActivity, and the five-star submit is not recorded.
        dialog.findViewById(R.id.iv_star_2).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(AppSettings.isFiveStarSubmitted());
        assertFalse(dialog.isShowing());
        // A third open returns the same dialog object, so no new dialog was shown within the
        // interval.
        assertEquals(dialog, openAndClose());
    }
}
