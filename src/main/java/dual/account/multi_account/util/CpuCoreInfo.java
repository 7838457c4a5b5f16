/*
 * Holds the five identification fields of one core read from cpuinfo. equals compares all five
 * with the null-tolerant TextUtils.equals, and hashCode hashes their concatenation, so equal cores
 * hash alike and a HashSet in CpuHelper drops duplicates.
 */
package dual.account.multi_account.util;

import android.text.TextUtils;

final class CpuCoreInfo {
    String implementer;
    String architecture;
    String variant;
    String part;
    String revision;

    @Override
    public final boolean equals(Object obj) {
        CpuCoreInfo info = (CpuCoreInfo) obj;
        return TextUtils.equals(this.implementer, info.implementer) && TextUtils.equals(this.architecture, info.architecture) && TextUtils.equals(this.variant, info.variant) && TextUtils.equals(this.part, info.part) && TextUtils.equals(this.revision, info.revision);
    }

    @Override
    public final int hashCode() {
        return (implementer + architecture + variant + part + revision).hashCode();
    }
}
