/*
 * Holds process-wide settings: the UI language code and relative storage directory names. The
 * language is read from the application's current locale when the class first loads, and falls
 * back to "en" when empty.
 */
package dual.account.multi_account.base;

import android.text.TextUtils;

import dual.account.multi_account.application.SuperBoostApplication;

import java.io.File;

public final class AppConfig {
    public static String language;
	
	static {
		initLanguage();
    }
	
	/**
	 * Call again to refresh language after a locale change. The static block runs it once at class
	 * load, so the application instance must exist before anything touches AppConfig.
	 */
	public static void initLanguage() {
		language = SuperBoostApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
    	if (TextUtils.isEmpty(language)) {
    		language = "en";
    	}
	}
	
    public interface StoragePaths {
        /**
         * Paths are relative and use the platform separator, e.g. "superboost/log" on Android.
         */
        String logDir = "superboost" + File.separator + "log";

        String crashDir = "superboost" + File.separator + "crash";

        String apkDir = "superboost" + File.separator + "apk";
    }
}
