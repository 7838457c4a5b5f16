/*
 * Checks that the ad configuration the test server returns at start ends up in AppSettings. The
 * fetch finishes in the background, so the test first waits until one value from each group
 * matches.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dual.account.multi_account.settings.AppSettings;

import org.junit.Test;

/** The five ad-config modules land in AppSettings at start. */
public class AdConfigTest extends AppTest {
    @Test
    public void serverAdConfigLandsInSettings() throws Exception {
        Launcher.await(() -> AppSettings.getFiveStarIntervalDay() == 3 && AppSettings.getBgInsertAvoidNewUserTime() == 2
                && AppSettings.getMainBannerSource() == 3 && AppSettings.getVappSplashInsertAdSource() == 3
                && AppSettings.getMainInsertAdInterval(0) == 30);
        // Once the awaited values match, the remaining fields of those same groups are checked
        // directly, with no further waiting.
        assertTrue(AppSettings.isMainBannerEnabled());
        assertEquals(2, AppSettings.getMainInsertAdSource());
        assertEquals(20, AppSettings.getVappSplashInsertAdInterval(0));
        assertTrue(AppSettings.isBgScreenOnInsertAdEnabled());
        assertEquals(2, AppSettings.getBgScreenOnInsertAdSource());
        assertEquals(90, AppSettings.getBgScreenOnInsertAdInterval(0));
        assertEquals(5, AppSettings.getNewUserAdAvoidTime());
    }
}
