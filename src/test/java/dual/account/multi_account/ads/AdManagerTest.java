/*
 * Checks AdManager's new-user cooldown and insert-ad timing against an install time stored in
 * prefs. The tests read the private adCache map by reflection to see which ad slots were created
 * and whether they are loading. They also check that the main insert tries its preferred network
 * before the other one, and that a failed preload switches networks. The last test feeds the two
 * config callbacks bad and good JSON replies. All tests share the AdManager singleton and the
 * stored prefs.
 */
package dual.account.multi_account.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.ads.f;

import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.util.pref.PrefUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** AdManager's timing checks, its network fallbacks and the ad-config callbacks' bad replies. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * One minute is 60000 ms.
     */
    static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    static void installedAgo(long millis) {
        // Stored in the sp_app_file prefs; for example 9 * MINUTE puts the install nine minutes
        // before now.
        PrefUtils.putLong("sp_app_install_time", System.currentTimeMillis() - millis, "sp_app_file");
    }

    static Map slots() throws Exception {
        // adCache is private, so it is read by reflection; the value is the singleton's own map
        // object, which later loads change.
        Field field = AdManager.class.getDeclaredField("adCache");
        field.setAccessible(true);
        Map slots = (Map) field.get(AdManager.getInstance());
        return slots;
    }

    @Test
    public void cooldownCountsMinutesFromInstall() {
        // The default new-user avoid time is 10, as AppSettingsTest shows: nine minutes is inside
        // the cooldown and eleven is past it.
        installedAgo(9 * MINUTE);
        assertTrue(AdManager.isInCooldown());
        installedAgo(11 * MINUTE);
        assertFalse(AdManager.isInCooldown());
        // With an avoid time of zero, even an install at this moment is out of cooldown.
        AppSettings.setNewUserAdAvoidTime(0);
        installedAgo(0);
        assertFalse(AdManager.isInCooldown());
    }

    @Test
    public void screenOnInsertNeedsAvoidDaysEnableAndInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two avoid days with installs three days back and one day back give the true and false
        // cases. The ad is only shown once the screen-on insert is enabled.
        AppSettings.setBgInsertAvoidNewUserTime(2);
        AppSettings.setBgScreenOnInsertAdInterval(120);
        installedAgo(TimeUnit.DAYS.toMillis(3));
        assertFalse(AdManager.shouldShowInsertAd());
        AppSettings.setBgScreenOnInsertAdEnabled(true);
        assertTrue(AdManager.shouldShowInsertAd());
        installedAgo(TimeUnit.DAYS.toMillis(1));
        assertFalse(AdManager.shouldShowInsertAd());

        installedAgo(TimeUnit.DAYS.toMillis(3));
        // A last insert 59 minutes ago creates no extraUnit slot, while 61 minutes starts a load.
        // The 120 interval still blocks showing at 61, so preloading starts before showing is
        // allowed.
        AppSettings.setBgScreenOnInsertAdTime(System.currentTimeMillis() - 59 * MINUTE);
        AdManager.getInstance().preloadInsertIfDue(app);
        assertNull(slots().get(AdConfig.AdUnitIds.extraUnit));
        AppSettings.setBgScreenOnInsertAdTime(System.currentTimeMillis() - 61 * MINUTE);
        assertFalse(AdManager.shouldShowInsertAd());
        AdManager.getInstance().preloadInsertIfDue(app);
        AdmobAd slot = (AdmobAd) slots().get(AdConfig.AdUnitIds.extraUnit);
        assertTrue(slot.loadingInsert);
        // Idling the main looper ends the load: the insert is cached and the loading flag is
        // cleared.
        ShadowLooper.idleMainLooper();
        assertNotNull(slot.cachedInsert);
        assertFalse(slot.loadingInsert);
    }

    @Test
    public void mainInsertTriesPreferredNetworkThenTheOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Source 3 makes Appnext, the secondAppId slot, load first, while the vappSplash Admob
        // slot stays idle; the show time is saved at once.
        AppSettings.setMainInsertAdSource(3);
        AdManager.getInstance().showMainInsertAd(app);
        AppnextAd appnext = (AppnextAd) slots().get(AdConfig.AppIds.secondAppId);
        AdmobAd admob = (AdmobAd) slots().get(AdConfig.AdUnitIds.vappSplashUnit);
        assertTrue(appnext.loading);
        assertFalse(admob.loadingInsert);
        assertTrue(AppSettings.getMainInsertAdTime() > 0);
        ShadowLooper.idleMainLooper();

        f cached = new f(app);
        // The Admob slot gets a cached insert and Appnext's cache is emptied. With source 2,
        // Appnext is not loaded, and after 300 ms of looper time the cached one reports shown.
        admob.cachedInsert = new AdmobAd.CachedInsertAd(cached);
        appnext.cachedAd = null;
        AppSettings.setMainInsertAdSource(2);
        AdManager.getInstance().showMainInsertAd(app);
        assertFalse(appnext.loading);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(cached.shown);
        // After the show the slot has either started a new load or no longer holds the shown
        // object.
        assertTrue(admob.loadingInsert || admob.cachedInsert.ad != cached);
        assertEquals(2, AppSettings.getMainAdShowTag());
    }

    @Test
    public void failedPreloadFallsBackToTheOtherNetworkOfTheScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().loadAdmobAd(app, AdConfig.AdUnitIds.bgScreenOnUnit, AdConfig.AdScene.vappSplashInsert, true);
        AdmobAd admob = (AdmobAd) slots().get(AdConfig.AdUnitIds.bgScreenOnUnit);
        new PreloadAdListener(admob, new f(app), true, app).a(3);
        // After the listener call, the bgScreenOnUnit slot is no longer loading, and the scene's
        // other network, Appnext under thirdAppId, is loading.
        assertFalse(admob.loadingInsert);
        assertTrue(((AppnextAd) slots().get(AdConfig.AppIds.thirdAppId)).loading);
    }

    @Test
    public void configCallbacksIgnoreBadRepliesAndMapSources() throws Exception {
        AdManager.InterstitialConfigCallback callback = new AdManager.InterstitialConfigCallback();
        // A failed request, a null body, errno 1 and a reply without data are all ignored, so the
        // enabled default of true is kept.
        callback.onReportResult(false, new JSONObject("{\"errno\":0,\"data\":{\"is_show\":false}}"));
        callback.onReportResult(true, null);
        callback.onReportResult(true, new JSONObject("{\"errno\":1,\"data\":{\"is_show\":false}}"));
        callback.onReportResult(true, new JSONObject("{\"errno\":0}"));
        assertTrue(AppSettings.isMainInsertAdEnabled());

        // The source "appnext" maps to 3, and show_interval is stored as sent.
        callback.onReportResult(true, new JSONObject("{\"errno\":0,\"data\":{\"is_show\":true,\"source\":\"appnext\",\"show_interval\":15}}"));
        assertEquals(3, AppSettings.getMainInsertAdSource());
        assertEquals(15, AppSettings.getMainInsertAdInterval(0));
        // Any other source maps to 2. A reply without show_interval stores 0, which then wins over
        // the fallback of 7.
        callback.onReportResult(true, new JSONObject("{\"errno\":0,\"data\":{\"is_show\":true,\"source\":\"other\"}}"));
        assertEquals(2, AppSettings.getMainInsertAdSource());
        assertEquals(0, AppSettings.getMainInsertAdInterval(7));
        // is_show false turns the ad off and leaves the source unwritten: it stays 2 although this
        // reply names appnext.
        callback.onReportResult(true, new JSONObject("{\"errno\":0,\"data\":{\"is_show\":false,\"source\":\"appnext\"}}"));
        assertFalse(AppSettings.isMainInsertAdEnabled());
        assertEquals(2, AppSettings.getMainInsertAdSource());

        // Empty data sets the new-user avoid time to 0, down from its default of 10, and the
        // five-star interval to 1, the lowest value the setter keeps.
        new AdManager.GlobalConfigCallback().onReportResult(true, new JSONObject("{\"errno\":0,\"data\":{}}"));
        assertEquals(0, AppSettings.getNewUserAdAvoidTime());
        assertEquals(1, AppSettings.getFiveStarIntervalDay());
    }
}
