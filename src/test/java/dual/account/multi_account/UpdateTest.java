package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;

import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.update.UpdateChecker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the update text comes from the server and its dialog leads to the store listing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startOnce();
    }

    @Test
    public void updateDialogShowsServerTextAndOpensStoreListing() throws Exception {
        Launcher.await(() -> UpdateChecker.getInstance().hasNewVersion());
        AppSettings.markFirstOpenGuideShown();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Clones open faster\nFixes for the app picker\n",
                ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        dialog.findViewById(R.id.btn_i_know).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=dual.account.multi_account", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(AppSettings.getLastPopUpdateTime() > 0);
    }
}
