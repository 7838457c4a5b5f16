/*
 * Checks that ads show once the user is past the new-user period. Each test waits for the server's
 * config and then moves the stored install time three days back. The first test opens MainActivity
 * and launches a tile, and the second sends screen-off and screen-on broadcasts. A show is
 * detected through the time stamps AppSettings records when an insert appears.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.appnext.banners.BannerView;

import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.util.pref.PrefUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Past the new-user time, the server's ad config brings the banner and the inserts. */
public class AdsTest extends AppTest {
    @Test
    public void bannerMainInsertAndExitInsertShow() throws Exception {
        Launcher.installSampleApps();
        Launcher.await(() -> AppSettings.getMainBannerSource() == 3 && DualAppManager.getInstance().getAppList().size() == 3);
        // This goes to sp_app_file under the key the app reads for its install time, three days
        // before now, so the new-user avoidance windows no longer apply.
        PrefUtils.putLong("sp_app_install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3), "sp_app_file");
        // With the guide marked as shown and the update check marked as done, neither dialog
        // covers MainActivity.
        AppSettings.markFirstOpenGuideShown();
        AppSettings.saveLastPopUpdateTime();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.settle();
        assertTrue(((BannerView) activity.findViewById(R.id.appnext_banner)).loaded);
        assertTrue(AppSettings.getMainInsertAdTime() > 0);
        assertEquals(1, AppSettings.getMainAdShowTag());

        // Clicking the first tile of the first page leads to MainActivity finishing, and after
        // that the clone-launch insert time must have been set.
        GridView page = (GridView) activity.viewPager.getChildAt(0);
        page.performItemClick(page.getChildAt(0), 0, 0);
        Launcher.await(() -> activity.isFinishing());
        assertTrue(AppSettings.getVappSplashInsertAdTime() > 0);
    }

    @Test
    public void screenOnInsertShowsWhenDue() throws Exception {
        Launcher.await(() -> AppSettings.getBgInsertAvoidNewUserTime() == 2);
        PrefUtils.putLong("sp_app_install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3), "sp_app_file");
        // Screen-off is delivered and settled first, so the screen-on that follows arrives as a
        // separate event. The test passes once the screen-on insert time is recorded.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Launcher.settle();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Launcher.await(() -> AppSettings.getBgScreenOnInsertAdTime() > 0);
    }
}
