/*
 * Checks AppSettings' values when nothing is stored, the lower limit on the five-star interval,
 * and the cap on the main ad show tag.
 */
package dual.account.multi_account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppSettings' defaults and clamps, which the ads and the rating dialog rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Test
    public void defaultsWhenNothingIsStored() {
        // The values with nothing stored: a five-star interval of 7 days, source 2 for the main
        // insert and banner, and a new-user avoid time of 10.
        assertEquals(7, AppSettings.getFiveStarIntervalDay());
        assertEquals(2, AppSettings.getMainInsertAdSource());
        assertEquals(2, AppSettings.getMainBannerSource());
        assertTrue(AppSettings.isMainInsertAdEnabled() && AppSettings.isVappSplashInsertAdEnabled() && AppSettings.isMainBannerEnabled());
        assertFalse(AppSettings.isBgScreenOnInsertAdEnabled());
        assertEquals(10, AppSettings.getNewUserAdAvoidTime());
        assertEquals(1, AppSettings.getBgInsertAvoidNewUserTime());
        // With no interval stored, the getter returns the fallback it is given, 45 here.
        assertEquals(45, AppSettings.getMainInsertAdInterval(45));
        assertEquals(0L, AppSettings.getLastFiveStarShowTime());
    }

    @Test
    public void fiveStarIntervalIsAtLeastOneDay() {
        // Zero and negative intervals are read back as 1; 4 is kept as it is.
        AppSettings.setFiveStarIntervalDay(0);
        assertEquals(1, AppSettings.getFiveStarIntervalDay());
        AppSettings.setFiveStarIntervalDay(-4);
        assertEquals(1, AppSettings.getFiveStarIntervalDay());
        AppSettings.setFiveStarIntervalDay(4);
        assertEquals(4, AppSettings.getFiveStarIntervalDay());
    }

    @Test
    public void showTagStopsAtFiveUnlessConsumed() {
        AppSettings.setMainAdShowTag(5, false);
        assertEquals(5, AppSettings.getMainAdShowTag());
        // Without the consumed flag, values above 5 are not stored, so 6 leaves the tag at 5; with
        // the flag, 7 is stored.
        AppSettings.setMainAdShowTag(6, false);
        assertEquals(5, AppSettings.getMainAdShowTag());
        AppSettings.setMainAdShowTag(7, true);
        assertEquals(7, AppSettings.getMainAdShowTag());
    }
}
