/*
 * Reads the stored install time from the "sp_app_file" preference file, returning 0 when none was
 * saved.
 */
package dual.account.multi_account.base;

import dual.account.multi_account.util.pref.PrefUtils;

public final class AppInstallTime {
    public static long getInstallTime() {
        return PrefUtils.getLongFromFile("sp_app_install_time", 0L, "sp_app_file");
    }
}
