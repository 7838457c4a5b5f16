/*
 * Chooses, caches and drives the banner and interstitial ("insert") ads for four scenes. For each
 * scene it picks an Appnext placement (source 3) or an AdMob placement (any other source) from
 * source codes kept in AppSettings. init runs only in the main process: it registers a screen
 * on/off receiver, starts both SDKs and preloads the enabled inserts. All later calls go through
 * the singleton's getOrCreateAd, which keeps one AdSlot per placement id, so loads and shows for
 * the same id share one object. The nested callbacks write the server-sent flags, sources and
 * intervals that these methods read back from AppSettings.
 */
package dual.account.multi_account.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.appnext.base.Appnext;
import com.google.android.gms.internal.aiu;

import dual.account.multi_account.MainActivity;
import dual.account.multi_account.application.SuperBoostApplication;
import dual.account.multi_account.base.AppInstallTime;
import dual.account.multi_account.net.ModuleReporter;
import dual.account.multi_account.net.ReportModule;
import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.util.ProcessState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdManager {

    /**
     * Keyed by the placement id alone (an AdMob unit id or an Appnext app id). Entries are only
     * ever added, so a slot lasts for the life of the singleton with the type and scene it was
     * first created with.
     */
    private Map adCache;
    /**
     * volatile is what lets the double-checked creation in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile AdManager instance;

    private AdManager() {
        adCache = new ConcurrentHashMap();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context appContext) {
        // Outside the main process nothing is set up, so SDK start, the receiver and the preload
        // happen in one process only. The preload comes last, after both SDKs have been started.
        if (ProcessState.isMainProcess()) {
            IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            SuperBoostApplication.getInstance().registerReceiver(new BgInsertAdReceiver(), screenFilter);
            Appnext.init(appContext);
            String admobAppId = AdConfig.AdUnitIds.admobAppId;
            aiu.a().a(appContext, admobAppId);
            getInstance().preloadAds(appContext);
        }
    }

    // Source 3 is Appnext, anything else falls back to AdMob.
    private synchronized AdSlot getOrCreateAd(String unitId, AdConfig.AdType adType, int source, String scene) {
        // Because the lookup uses only the id, a later call with a different adType, source or
        // scene for an id that is already cached gets the earlier slot back unchanged.
        AdSlot ad = (AdSlot) adCache.get(unitId);
        if (ad == null) {
            switch (source) {
                case 3:
                    ad = new AppnextAd(adType, unitId, scene);
                    break;
                default:
                    ad = new AdmobAd(adType, unitId, scene);
                    break;
            }
            adCache.put(unitId, ad);
        }
        return ad;
    }

    /**
     * Returns true only when all three conditions hold. The install must be at least
     * getBgInsertAvoidNewUserTime days old, the background screen-on insert must be enabled, and
     * the minutes since the recorded background-insert time must reach the interval
     * (AdConfig.refreshInterval is passed to that getter). Example: avoid time 2 days, interval
     * 60, last recorded 45 minutes ago gives false.
     */
    public static boolean shouldShowInsertAd() {
        long install = AppInstallTime.getInstallTime();
        long now = System.currentTimeMillis();
        if (now - install >= TimeUnit.DAYS.toMillis(AppSettings.getBgInsertAvoidNewUserTime())
                && AppSettings.isBgScreenOnInsertAdEnabled()
                && now - AppSettings.getBgScreenOnInsertAdTime()
                >= TimeUnit.MINUTES.toMillis(
                AppSettings.getBgScreenOnInsertAdInterval(AdConfig.refreshInterval))) {
            return true;
        }
        return false;
    }

    /**
     * Compares minutes since install against getNewUserAdAvoidTime. Note that the unit here is
     * minutes, while shouldShowInsertAd measures its avoid time in days. With an avoid time of 0
     * the result is false unless the stored install time lies in the future.
     */
    public static boolean isInCooldown() {
        long install = AppInstallTime.getInstallTime();
        long now = System.currentTimeMillis();
        if (now - install < TimeUnit.MINUTES.toMillis(
                AppSettings.getNewUserAdAvoidTime())) {
            return true;
        }
        return false;
    }

    /**
     * Only a source of 3 selects the Appnext main app id; any other value uses the AdMob banner
     * unit. The slot is returned without loading. An AdmobAd banner sends its request in bindView.
     */
    public final AdSlot getBannerAd() {
        switch (AppSettings.getMainBannerSource()) {
            case 3:
                return getOrCreateAd(
                        AdConfig.AppIds.mainAppId, AdConfig.AdType.BANNER, 3,
                        AdConfig.AdScene.mainBanner);
            default:
                return getOrCreateAd(
                        AdConfig.AdUnitIds.mainBannerUnit, AdConfig.AdType.BANNER, 2,
                        AdConfig.AdScene.mainBanner);
        }
    }

    /**
     * Makes up to three attempts. First the configured source's slot with skipLoadOnMiss true,
     * then the other source's slot the same way. If both return false, the configured source is
     * tried again with false so it may load on the spot. Example: source 2, no fresh AdMob ad and
     * the Appnext slot also returns false, so the third call makes the AdMob slot request an
     * interstitial directly.
     */
    public final void showMainInsertAd(Context ctx) {
        switch (AppSettings.getMainInsertAdSource()) {
            case 3:
                // && short-circuits here, so the second slot is tried only after the first
                // returned false.
                if (!getOrCreateAd(
                        AdConfig.AppIds.secondAppId, AdConfig.AdType.INSERT, 3,
                        AdConfig.AdScene.mainInsert).tryShow(ctx, true)
                        && !getOrCreateAd(
                        AdConfig.AdUnitIds.vappSplashUnit, AdConfig.AdType.INSERT, 2,
                        AdConfig.AdScene.mainInsert).tryShow(ctx, true)) {
                    getOrCreateAd(
                            AdConfig.AppIds.secondAppId, AdConfig.AdType.INSERT, 3,
                            AdConfig.AdScene.mainInsert).tryShow(ctx, false);
                }
                // Counted once per call, whatever the attempts above returned.
                incrementLaunchCount();
                break;
            default:
                if (!getOrCreateAd(
                        AdConfig.AdUnitIds.vappSplashUnit, AdConfig.AdType.INSERT, 2,
                        AdConfig.AdScene.mainInsert).tryShow(ctx, true)
                        && !getOrCreateAd(
                        AdConfig.AppIds.secondAppId, AdConfig.AdType.INSERT, 3,
                        AdConfig.AdScene.mainInsert).tryShow(ctx, true)) {
                    getOrCreateAd(
                            AdConfig.AdUnitIds.vappSplashUnit, AdConfig.AdType.INSERT, 2,
                            AdConfig.AdScene.mainInsert).tryShow(ctx, false);
                }
                incrementLaunchCount();
                break;
        }
    }

    /**
     * Uses the same three-step fallback as showMainInsertAd, but for the vapp splash scene (third
     * Appnext id and bgScreenOnUnit). It does not touch the launch counter.
     */
    public final void showExitInsertAd(Context ctx) {
        switch (AppSettings.getVappSplashInsertAdSource()) {
            case 3:
                if (!getOrCreateAd(
                        AdConfig.AppIds.thirdAppId, AdConfig.AdType.INSERT, 3,
                        AdConfig.AdScene.vappSplashInsert).tryShow(ctx, true)
                        && !getOrCreateAd(
                        AdConfig.AdUnitIds.bgScreenOnUnit, AdConfig.AdType.INSERT, 2,
                        AdConfig.AdScene.vappSplashInsert).tryShow(ctx, true)) {
                    getOrCreateAd(
                            AdConfig.AppIds.thirdAppId, AdConfig.AdType.INSERT, 3,
                            AdConfig.AdScene.vappSplashInsert).tryShow(ctx, false);
                }
                break;
            default:
                if (!getOrCreateAd(
                        AdConfig.AdUnitIds.bgScreenOnUnit, AdConfig.AdType.INSERT, 2,
                        AdConfig.AdScene.vappSplashInsert).tryShow(ctx, true)
                        && !getOrCreateAd(
                        AdConfig.AppIds.thirdAppId, AdConfig.AdType.INSERT, 3,
                        AdConfig.AdScene.vappSplashInsert).tryShow(ctx, true)) {
                    getOrCreateAd(
                            AdConfig.AdUnitIds.bgScreenOnUnit, AdConfig.AdType.INSERT, 2,
                            AdConfig.AdScene.vappSplashInsert).tryShow(ctx, false);
                }
                break;
        }
    }

    /**
     * Tries the configured source's background screen-on slot and then the other source's, both
     * without loading. Unlike the other show methods there is no third, loading attempt.
     */
    public final void notifyAdShown(Context ctx) {
        boolean shown = false;
        switch (AppSettings.getBgScreenOnInsertAdSource()) {
            case 3:
                if (!getOrCreateAd(
                        AdConfig.AppIds.fourthAppId, AdConfig.AdType.INSERT, 3,
                        AdConfig.AdScene.bgScreenOnInsert).tryShow(ctx, true)) {
                    shown = getOrCreateAd(
                            AdConfig.AdUnitIds.extraUnit, AdConfig.AdType.INSERT, 2,
                            AdConfig.AdScene.bgScreenOnInsert).tryShow(ctx, true);
                } else {
                    shown = true;
                }
                break;
            default:
                if (!getOrCreateAd(
                        AdConfig.AdUnitIds.extraUnit, AdConfig.AdType.INSERT, 2,
                        AdConfig.AdScene.bgScreenOnInsert).tryShow(ctx, true)) {
                    shown = getOrCreateAd(
                            AdConfig.AppIds.fourthAppId, AdConfig.AdType.INSERT, 3,
                            AdConfig.AdScene.bgScreenOnInsert).tryShow(ctx, true);
                } else {
                    shown = true;
                }
                break;
        }
        // The broadcast goes out only when one of the two attempts returned true. An AdmobAd slot
        // returns true from tryShow(ctx, true) only when a fresh cached ad was handed to
        // ShowInsertTask.
        if (shown) {
            Intent intent = new Intent(MainActivity.ACTION_SCREEN_ON_INSERT);
            SuperBoostApplication.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * AdmobAd.tryShow calls this for the vappSplashUnit slot, which serves the mainInsert scene.
     */
    public static void recordMainInsertTime() {
        AppSettings.setMainInsertAdTime(System.currentTimeMillis());
    }

    public static void recordVappSplashInsertTime() {
        AppSettings.setVappSplashInsertAdTime(System.currentTimeMillis());
    }

    /**
     * This stored time is what shouldShowInsertAd and preloadInsertIfDue subtract from now.
     */
    public static void recordBgScreenOnInsertTime() {
        AppSettings.setBgScreenOnInsertAdTime(System.currentTimeMillis());
    }

    public final void preloadAds(Context ctx) {
        // The whole preload is skipped during the new-user cooldown. For each enabled scene only
        // the configured source's slot is loaded, with fallback true; a failed AdMob preload then
        // moves on to the Appnext slot of the same scene. The background insert is not preloaded
        // here.
        if (!isInCooldown()) {
            if (AppSettings.isMainInsertAdEnabled()) {
                switch (AppSettings.getMainInsertAdSource()) {
                    case 3:
                        loadAppnextAd(ctx, AdConfig.AppIds.secondAppId,
                                AdConfig.AdScene.mainInsert, true);
                        break;
                    default:
                        loadAdmobAd(ctx, AdConfig.AdUnitIds.vappSplashUnit,
                                AdConfig.AdScene.mainInsert, true);
                        break;
                }
            }
            if (AppSettings.isVappSplashInsertAdEnabled()) {
                switch (AppSettings.getVappSplashInsertAdSource()) {
                    case 3:
                        loadAppnextAd(ctx, AdConfig.AppIds.thirdAppId,
                                AdConfig.AdScene.vappSplashInsert, true);
                        break;
                    default:
                        loadAdmobAd(ctx, AdConfig.AdUnitIds.bgScreenOnUnit,
                                AdConfig.AdScene.vappSplashInsert, true);
                        break;
                }
            }
        }
    }

    public final void loadAppnextAd(Context ctx, String appId, String scene, boolean fallback) {
        // Always asks for an INSERT of source 3. If the id is already cached, the existing slot
        // loads whatever its type.
        getOrCreateAd(appId, AdConfig.AdType.INSERT, 3, scene).load(ctx, fallback);
    }

    public final void loadAdmobAd(Context ctx, String unitId, String scene, boolean fallback) {
        // Same as loadAppnextAd with source 2, so an uncached id becomes an AdmobAd.
        getOrCreateAd(unitId, AdConfig.AdType.INSERT, 2, scene).load(ctx, fallback);
    }

    // Starts loading the background insert one hour before it is due.
    public final void preloadInsertIfDue(Context ctx) {
        // Uses the three conditions of shouldShowInsertAd, but with the interval shortened by 60
        // minutes. Example: interval 180, last recorded 130 minutes ago, and 130 ≥ 180 − 60 = 120,
        // so loading starts. With an interval under 60 the threshold is negative and the time
        // condition always holds.
        long install = AppInstallTime.getInstallTime();
        long now = System.currentTimeMillis();
        if (now - install >= TimeUnit.DAYS.toMillis(AppSettings.getBgInsertAvoidNewUserTime())
                && AppSettings.isBgScreenOnInsertAdEnabled()
                && now - AppSettings.getBgScreenOnInsertAdTime()
                >= TimeUnit.MINUTES.toMillis(
                AppSettings.getBgScreenOnInsertAdInterval(AdConfig.refreshInterval))
                - TimeUnit.MINUTES.toMillis(60L)) {
            switch (AppSettings.getBgScreenOnInsertAdSource()) {
                case 3:
                    loadAppnextAd(ctx, AdConfig.AppIds.fourthAppId, AdConfig.AdScene.bgScreenOnInsert,
                            true);
                    break;
                default:
                    loadAdmobAd(ctx, AdConfig.AdUnitIds.extraUnit,
                            AdConfig.AdScene.bgScreenOnInsert, true);
                    break;
            }
        }
    }

    /**
     * Returns null for a null or unrecognised scene. PreloadAdListener treats null as "no Appnext
     * fallback for this scene".
     */
    public static String getAppnextAdId(String scene) {
        String id = null;
        if (scene != null) {
            if (scene.equals(AdConfig.AdScene.mainBanner)) {
                id = AdConfig.AppIds.mainAppId;
            } else if (scene.equals(AdConfig.AdScene.mainInsert)) {
                id = AdConfig.AppIds.secondAppId;
            } else if (scene.equals(AdConfig.AdScene.vappSplashInsert)) {
                id = AdConfig.AppIds.thirdAppId;
            } else if (scene.equals(AdConfig.AdScene.bgScreenOnInsert)) {
                id = AdConfig.AppIds.fourthAppId;
            }
        }
        return id;
    }

    /**
     * The scene-to-unit pairs (mainInsert to vappSplashUnit, vappSplashInsert to bgScreenOnUnit,
     * bgScreenOnInsert to extraUnit) match the ids the show and preload methods use. A null or
     * unknown scene gives null.
     */
    public static String getAdmobAdId(String scene) {
        String id = null;
        if (scene != null) {
            if (scene.equals(AdConfig.AdScene.mainBanner)) {
                id = AdConfig.AdUnitIds.mainBannerUnit;
            } else if (scene.equals(AdConfig.AdScene.mainInsert)) {
                id = AdConfig.AdUnitIds.vappSplashUnit;
            } else if (scene.equals(AdConfig.AdScene.vappSplashInsert)) {
                id = AdConfig.AdUnitIds.bgScreenOnUnit;
            } else if (scene.equals(AdConfig.AdScene.bgScreenOnInsert)) {
                id = AdConfig.AdUnitIds.extraUnit;
            }
        }
        return id;
    }

    public static void registerConfigCallbacks() {
        // Each callback, when its onReportResult runs, writes the server's answer into
        // AppSettings, where the source, enabled and interval reads in this class find it.
        ModuleReporter.getInstance().reportModule(new BannerConfigCallback());
        ModuleReporter.getInstance().reportModule(new InterstitialConfigCallback());
        ModuleReporter.getInstance().reportModule(new SplashConfigCallback());
        ModuleReporter.getInstance().reportModule(new GlobalConfigCallback());
        ModuleReporter.getInstance().reportModule(new BackendAdConfigCallback());
    }

    private static void incrementLaunchCount() {
        // The false argument is passed through to AppSettings unchanged.
        AppSettings.setMainAdShowTag(AppSettings.getMainAdShowTag() + 1, false);
    }

    /**
     * Sends an empty JSON body. A reply counts only when success is true, data is non-null and
     * errno is 0; optInt also yields 0 when errno is absent. When is_show is false only the flag
     * is written, so the earlier source and interval stay as they were.
     */
    public static final class SplashConfigCallback implements ReportModule {

        @Override
        public final String getModuleName() {
            return "getGuojiAdKaiping";
        }

        @Override
        public final JSONObject buildData() {
            return new JSONObject();
        }

        @Override
        public final boolean onReportResult(boolean success, JSONObject data) {
            if (success && data != null && data.optInt("errno") == 0) {
                JSONObject d = data.optJSONObject("data");
                if (d != null) {
                    AppSettings.setVappSplashInsertAdEnabled(d.optBoolean("is_show"));
                    if (d.optBoolean("is_show")) {
                        String source = d.optString("source");
                        // Only the exact string "appnext" selects source 3. A missing source makes
                        // optString return an empty string, which maps to AdMob (2).
                        if (source.equals("appnext")) {
                            AppSettings.setVappSplashInsertAdSource(3);
                        } else {
                            AppSettings.setVappSplashInsertAdSource(2);
                        }
                        AppSettings.setVappSplashInsertAdInterval(d.optInt("show_interval"));
                    }
                }
            }
            // Returns true whether or not the reply was accepted.
            return true;
        }
    }

    /**
     * Handles the background screen-on insert the same way. It additionally stores
     * new_user_avoid_time, which shouldShowInsertAd and preloadInsertIfDue read as days. A missing
     * key is stored as 0, which removes that wait.
     */
    public static final class BackendAdConfigCallback implements ReportModule {

        @Override
        public final String getModuleName() {
            return "getGuojiAdHoutaiChaping";
        }

        @Override
        public final JSONObject buildData() {
            return new JSONObject();
        }

        @Override
        public final boolean onReportResult(boolean success, JSONObject data) {
            if (success && data != null && data.optInt("errno") == 0) {
                JSONObject d = data.optJSONObject("data");
                if (d != null) {
                    AppSettings.setBgScreenOnInsertAdEnabled(d.optBoolean("is_show"));
                    if (d.optBoolean("is_show")) {
                        String source = d.optString("source");
                        if (source.equals("appnext")) {
                            AppSettings.setBgScreenOnInsertAdSource(3);
                        } else {
                            AppSettings.setBgScreenOnInsertAdSource(2);
                        }
                        AppSettings.setBgScreenOnInsertAdInterval(d.optInt("show_interval"));
                        AppSettings.setBgInsertAvoidNewUserTime(
                                d.optInt("new_user_avoid_time"));
                    }
                }
            }
            return true;
        }
    }

    /**
     * Stores only the banner flag and the source that getBannerAd reads; this reply has no
     * interval.
     */
    public static final class BannerConfigCallback implements ReportModule {

        @Override
        public final String getModuleName() {
            return "getGuojiAdBanner";
        }

        @Override
        public final JSONObject buildData() {
            return new JSONObject();
        }

        @Override
        public final boolean onReportResult(boolean success, JSONObject data) {
            if (success && data != null && data.optInt("errno") == 0) {
                JSONObject d = data.optJSONObject("data");
                if (d != null) {
                    AppSettings.setMainBannerEnabled(d.optBoolean("is_show"));
                    if (d.optBoolean("is_show")) {
                        String source = d.optString("source");
                        if (source.equals("appnext")) {
                            AppSettings.setMainBannerSource(3);
                        } else {
                            AppSettings.setMainBannerSource(2);
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Not gated on is_show. new_user_guanggao_pingbi becomes the minutes isInCooldown compares
     * against, and a missing key writes 0.
     */
    public static final class GlobalConfigCallback implements ReportModule {

        @Override
        public final String getModuleName() {
            return "getGuojiAdGlobalConfig";
        }

        @Override
        public final JSONObject buildData() {
            return new JSONObject();
        }

        @Override
        public final boolean onReportResult(boolean success, JSONObject data) {
            if (success && data != null && data.optInt("errno") == 0) {
                JSONObject d = data.optJSONObject("data");
                if (d != null) {
                    AppSettings.setNewUserAdAvoidTime(d.optInt("new_user_guanggao_pingbi"));
                    AppSettings.setFiveStarIntervalDay(d.optInt("vote_days"));
                }
            }
            return true;
        }
    }

    /**
     * Stores the main insert flag, interval and the source that preloadAds and showMainInsertAd
     * switch on.
     */
    public static final class InterstitialConfigCallback implements ReportModule {

        @Override
        public final String getModuleName() {
            return "getGuojiAdChaping";
        }

        @Override
        public final JSONObject buildData() {
            return new JSONObject();
        }

        @Override
        public final boolean onReportResult(boolean success, JSONObject data) {
            if (success && data != null && data.optInt("errno") == 0) {
                JSONObject d = data.optJSONObject("data");
                if (d != null) {
                    AppSettings.setMainInsertAdEnabled(d.optBoolean("is_show"));
                    if (d.optBoolean("is_show")) {
                        String source = d.optString("source");
                        if (source.equals("appnext")) {
                            AppSettings.setMainInsertAdSource(3);
                        } else {
                            AppSettings.setMainInsertAdSource(2);
                        }
                        AppSettings.setMainInsertAdInterval(d.optInt("show_interval"));
                    }
                }
            }
            return true;
        }
    }
}
