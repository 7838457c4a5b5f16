/*
 * Checks UpdateChecker.hasNewVersion on its own fields and the stored pop-up time: an empty text
 * or version 5 gives false, and a dialog saved just now blocks the offer, while one stored 25
 * hours back allows it again.
 */
package dual.account.multi_account.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.util.pref.PrefUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UpdateChecker.hasNewVersion: text, a version above 5, and a day since the last dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Test
    public void newVersionNeedsTextHigherVersionAndADay() {
        UpdateChecker checker = new UpdateChecker();
        checker.latestVersion = 6;
        checker.updateInfo = "";
        assertFalse(checker.hasNewVersion());
        checker.updateInfo = "Faster\n";
        checker.latestVersion = 5;
        assertFalse(checker.hasNewVersion());
        checker.latestVersion = 6;
        assertTrue(checker.hasNewVersion());
        AppSettings.saveLastPopUpdateTime();
        assertFalse(checker.hasNewVersion());
        // The test writes the same preference key that saveLastPopUpdateTime sets.
        PrefUtils.putLong("key_last_pop_update_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        assertTrue(checker.hasNewVersion());
    }
}
