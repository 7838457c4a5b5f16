/*
 * Supplies a cleaned CPU name from a native library, caching both the raw and the cleaned string
 * in static fields. getCpuName strips the (R) and (TM) CPU markers and the "@" clock suffix.
 * loadRawCpuName loads cpuinfo_x86, calls getIntelCpuName and logs any failure.
 */
package dual.account.multi_account.util;

import android.text.TextUtils;

import com.ludashi.framework.utils.log.LogUtil;

public class CpuInfo {
    private static String rawCpuName;
    private static String cpuName;

    public static String getCpuName() {
        if (TextUtils.isEmpty(cpuName)) {
            cpuName = loadRawCpuName();
            if (!TextUtils.isEmpty(cpuName)) {
                // For example, "Foo(R) Bar(TM) CPU X1 @ 2.00GHz" becomes "Foo Bar X1".
                cpuName = cpuName.replaceFirst("\\s*\\(R\\)\\s*", " ");
                cpuName = cpuName.replaceFirst("\\s*\\(TM\\)\\s*CPU\\s*", " ");
                cpuName = cpuName.replaceFirst("\\s*@.*$", "");
            }
        }
        return cpuName;
    }

    private static String loadRawCpuName() {
        if (TextUtils.isEmpty(rawCpuName)) {
            try {
                System.loadLibrary("cpuinfo_x86");
                rawCpuName = getIntelCpuName();
            } catch (Throwable e) {
                LogUtil.log("cpuinfo", e);
            }

            // A failure leaves "", which the emptiness checks do not count as cached, so each
            // later call retries the library load.
            if (!TextUtils.isEmpty(rawCpuName)) {
                rawCpuName = rawCpuName.trim();
            } else {
                rawCpuName = "";
            }
        }
        return rawCpuName;
    }

    private static native String getIntelCpuName();
}
