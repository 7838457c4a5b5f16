/*
 * Checks that the update dialog shows text sent by the server and leads to the store listing. The
 * test waits until UpdateChecker reports a new version, marks the first-open guide as shown, then
 * opens MainActivity. The button starts a store intent and records the time of this pop.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.update.UpdateChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update text comes from the server and its dialog leads to the store listing. */
public class UpdateTest extends AppTest {
    @Test
    public void updateDialogShowsServerTextAndOpensStoreListing() throws Exception {
        // The version check must finish before the activity opens, or setup finds no update to
        // show.
        Launcher.await(() -> UpdateChecker.getInstance().hasNewVersion());
        AppSettings.markFirstOpenGuideShown();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each line of the server text ends with a newline, the last one too.
        assertEquals("Clones open faster\nFixes for the app picker\n",
                ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        dialog.findViewById(R.id.btn_i_know).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=dual.account.multi_account", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(AppSettings.getLastPopUpdateTime() > 0);
    }
}
