/*
 * Provides static accessors over preferences for user flags, rating prompt timing, update prompt
 * timing, and the per-scene insert ad and banner settings. Each pair reads and writes one fixed
 * key through PrefUtils, so the key strings are the storage format; renaming a key makes its old
 * stored value unreadable. Getters supply their own default when nothing is stored. The one
 * exception is dialogShown, which lives only in a static field and starts false in each process.
 */
package dual.account.multi_account.settings;

import java.util.HashMap;

import dual.account.multi_account.util.pref.PrefUtils;

public final class AppSettings {
    /**
     * Not persisted: the value is lost when the process ends and is separate in each process.
     */
    private static boolean dialogShown = false;


    /**
     * The whole map is stored under one key, and loadRecommendApps returns what PrefUtils gives
     * back for that key.
     */
    public static void saveRecommendApps(HashMap apps) {
        PrefUtils.putMap("local_del_recommend_apps", apps);
    }

    public static HashMap loadRecommendApps() {
        return PrefUtils.getMap("local_del_recommend_apps");
    }


    public static void markExperienced() {
        PrefUtils.putBoolean("key_experienced_dual", true);
    }

    public static boolean isExperienced() {
        return PrefUtils.getBoolean("key_experienced_dual", false);
    }




    public static void setFiveStarIntervalDay(int dayInterval) {
        // Non-positive values are clamped: 0 or -3 become 1, while 3 is stored as 3.
        if (dayInterval <= 0) {
            dayInterval = 1;
        }
        PrefUtils.putInt("key_five_star_interval_day", dayInterval);
    }

    public static int getFiveStarIntervalDay() {
        // With nothing stored, the interval is 7.
        return PrefUtils.getInt("key_five_star_interval_day", 7);
    }

    public static void markFiveStarSubmitted() {
        // The key spelling must stay exactly as it is, or submissions saved earlier read as false.
        PrefUtils.putBoolean("key_five_start_sumbit", true);
    }

    public static boolean isFiveStarSubmitted() {
        return PrefUtils.getBoolean("key_five_start_sumbit", false);
    }

    public static void saveLastFiveStarShowTime() {
        PrefUtils.putLong("key_last_show_five_star_time", System.currentTimeMillis());
    }

    public static long getLastFiveStarShowTime() {
        // No default is passed, so a missing key returns whatever PrefUtils.getLong yields without
        // one.
        return PrefUtils.getLong("key_last_show_five_star_time");
    }


    public static void saveLastPopUpdateTime() {
        PrefUtils.putLong("key_last_pop_update_time", System.currentTimeMillis());
    }

    public static long getLastPopUpdateTime() {
        return PrefUtils.getLong("key_last_pop_update_time");
    }


    public static void markFirstOpenGuideShown() {
        PrefUtils.putBoolean("key_first_open_show_guide", true);
    }

    public static boolean isFirstOpenGuideShown() {
        return PrefUtils.getBoolean("key_first_open_show_guide", false);
    }


    public static void setDialogShown(boolean on) {
        dialogShown = on;
    }

    public static boolean isDialogShown() {
        return dialogShown;
    }

    public static void setMainInsertAdTime(long time) {
        // Stores whatever time the caller passes, with no check.
        PrefUtils.putLong("key_main_insert_ad_time", time);
    }

    public static long getMainInsertAdTime() {
        return PrefUtils.getLong("key_main_insert_ad_time");
    }


    public static void setVappSplashInsertAdTime(long time) {
        PrefUtils.putLong("key_vapp_splash_insert_ad_time", time);
    }

    public static long getVappSplashInsertAdTime() {
        return PrefUtils.getLong("key_vapp_splash_insert_ad_time");
    }


    public static void setBgScreenOnInsertAdTime(long time) {
        PrefUtils.putLong("key_bg_screen_on_insert_ad_time", time);
    }

    public static long getBgScreenOnInsertAdTime() {
        return PrefUtils.getLong("key_bg_screen_on_insert_ad_time");
    }


    public static void setMainInsertAdSource(int source) {
        PrefUtils.putInt("key_main_insertad_source", source);
    }

    public static int getMainInsertAdSource() {
        // Each insert ad source defaults to 2 when unset, and the number is stored and returned
        // unchanged.
        return PrefUtils.getInt("key_main_insertad_source", 2);
    }

    public static void setVappSplashInsertAdSource(int source) {
        PrefUtils.putInt("key_vapp_splash_insertad_source", source);
    }

    public static int getVappSplashInsertAdSource() {
        return PrefUtils.getInt("key_vapp_splash_insertad_source", 2);
    }

    public static void setBgScreenOnInsertAdSource(int source) {
        PrefUtils.putInt("key_bg_screen_on_insertad_source", source);
    }

    public static int getBgScreenOnInsertAdSource() {
        return PrefUtils.getInt("key_bg_screen_on_insertad_source", 2);
    }


    public static void setMainInsertAdInterval(int interval) {
        PrefUtils.putInt("key_main_insertad_interval", interval);
    }

    public static int getMainInsertAdInterval(int fallback) {
        // The caller chooses the default: fallback comes back only while no interval has been
        // stored.
        return PrefUtils.getInt("key_main_insertad_interval", fallback);
    }


    public static void setVappSplashInsertAdInterval(int interval) {
        PrefUtils.putInt("key_vapp_splash_insertad_interval", interval);
    }

    public static int getVappSplashInsertAdInterval(int fallback) {
        return PrefUtils.getInt("key_vapp_splash_insertad_interval", fallback);
    }

    public static void setBgScreenOnInsertAdInterval(int interval) {
        PrefUtils.putInt("key_bg_screen_on_insertad_interval", interval);
    }

    public static int getBgScreenOnInsertAdInterval(int fallback) {
        return PrefUtils.getInt("key_bg_screen_on_insertad_interval", fallback);
    }


    public static void setMainBannerSource(int source) {
        PrefUtils.putInt("key_main_banner_source", source);
    }

    public static int getMainBannerSource() {
        return PrefUtils.getInt("key_main_banner_source", 2);
    }


    public static void setMainInsertAdEnabled(boolean enabled) {
        PrefUtils.putBoolean("key_main_insertad_enable", enabled);
    }

    public static boolean isMainInsertAdEnabled() {
        return PrefUtils.getBoolean("key_main_insertad_enable", true);
    }


    public static void setVappSplashInsertAdEnabled(boolean enabled) {
        PrefUtils.putBoolean("key_vapp_splash_insertad_enable", enabled);
    }

    public static boolean isVappSplashInsertAdEnabled() {
        return PrefUtils.getBoolean("key_vapp_splash_insertad_enable", true);
    }


    public static void setBgScreenOnInsertAdEnabled(boolean enabled) {
        PrefUtils.putBoolean("key_bg_screen_on_insertad_enable", enabled);
    }

    public static boolean isBgScreenOnInsertAdEnabled() {
        // Unlike the main and vapp splash insert ads, this one stays off until it is enabled.
        return PrefUtils.getBoolean("key_bg_screen_on_insertad_enable", false);
    }


    public static void setMainBannerEnabled(boolean enabled) {
        PrefUtils.putBoolean("key_main_banner_enable", enabled);
    }

    public static boolean isMainBannerEnabled() {
        return PrefUtils.getBoolean("key_main_banner_enable", true);
    }


    public static void setNewUserAdAvoidTime(int minutes) {
        PrefUtils.putInt("key_new_user_ad_avoid_time", minutes);
    }

    public static int getNewUserAdAvoidTime() {
        // Defaults to 10 when unset.
        return PrefUtils.getInt("key_new_user_ad_avoid_time", 10);
    }


    public static void setBgInsertAvoidNewUserTime(int minutes) {
        PrefUtils.putInt("key_bg_insert_avoid_newuser_time", minutes);
    }

    public static int getBgInsertAvoidNewUserTime() {
        // Defaults to 1 when unset.
        return PrefUtils.getInt("key_bg_insert_avoid_newuser_time", 1);
    }


    public static void setMainAdShowTag(int tag, Boolean consume) {
        // A tag above 5 is stored only when consume is true: tag 6 with false is dropped, 6 with
        // true is saved, and 4 with false is saved. A null consume throws NullPointerException
        // when it is unboxed.
        if (consume || tag <= 5) {
            PrefUtils.putInt("key_main_ad_show_tag", tag);
        }
    }

    public static int getMainAdShowTag() {
        // Reads 0 until a tag has been saved.
        return PrefUtils.getInt("key_main_ad_show_tag", 0);
    }
}
