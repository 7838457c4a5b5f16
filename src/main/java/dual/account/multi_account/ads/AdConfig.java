/*
 * Holds static ad settings grouped by kind: app ids, ad unit ids, scene names and the two ad
 * formats, plus a refresh interval. Every field is a non-final static, so any code may overwrite
 * it at run time and all readers see the new value.
 */
package dual.account.multi_account.ads;

public final class AdConfig {

    public static int refreshInterval = 120;

    public static final class AppIds {
        public static String mainAppId = "YOUR_APP_ID_1";
        public static String secondAppId = "YOUR_APP_ID_2";
        public static String thirdAppId = "YOUR_APP_ID_3";
        public static String fourthAppId = "YOUR_APP_ID_4";
    }

    public static final class AdUnitIds {
        public static String mainBannerUnit = "YOUR_AD_UNIT_ID_1";
        public static String mainInsertUnit = "YOUR_AD_UNIT_ID_2";
        public static String vappSplashUnit = "YOUR_AD_UNIT_ID_3";
        public static String bgScreenOnUnit = "YOUR_AD_UNIT_ID_4";
        public static String extraUnit = "YOUR_AD_UNIT_ID_5";
        public static String admobAppId = "YOUR_ADMOB_APP_ID";
    }

    public static final class AdScene {
        public static String mainBanner = "ad_scene_main_banner";
        public static String mainInsert = "ad_scene_main_insert";
        public static String vappSplashInsert = "ad_scene_vapp_splash_insert";
        public static String bgScreenOnInsert = "ad_scene_bg_screen_on_insert";
    }

    /**
     * Passed to AdSlot to tell which format a slot serves.
     */
    public enum AdType {
        BANNER,
        INSERT,
    }


}
