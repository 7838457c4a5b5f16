/*
 * Reads total RAM from /proc/meminfo and returns it in whole megabytes, or 0 when the line is
 * missing or can't be parsed.
 */
package dual.account.multi_account.util;

import android.text.TextUtils;

import com.ludashi.framework.utils.FileUtils;

public final class MemoryUtils {
    public static int getTotalMemoryMb() {
        long memoryTotal = 0;
        try {
            String meminfo = FileUtils.readLineWithPrefix("/proc/meminfo", "MemTotal:");
            if (!TextUtils.isEmpty(meminfo)) {
                // "MemTotal: 3906252 kB" gives 3906252, which becomes 3814 MB after integer
                // division by 1024.
                String str = meminfo.substring(meminfo.indexOf(':') + 1, meminfo.indexOf("kB")).trim();
                memoryTotal = Long.parseLong(str);
            }
        } catch (Throwable th) {
        }
        return (int) (memoryTotal / 1024);
    }
}
