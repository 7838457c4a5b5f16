/*
 * Orders CpuCoreInfo entries by part in descending string order, so "d09" sorts before "d03".
 * getCpuSignature uses this order to put the greater part first.
 */
package dual.account.multi_account.util;

import java.util.Comparator;

final class CpuCoreComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        CpuCoreInfo first = (CpuCoreInfo) o1;
        CpuCoreInfo second = (CpuCoreInfo) o2;
        return second.part.compareTo(first.part);
    }
}
