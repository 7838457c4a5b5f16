/*
 * Reduction step for MaxPairReducer. Given a (path, value) pair and the running Integer maximum,
 * it returns the larger of the two. For example, a pair holding 1800000 and a running 2400000 give
 * 2400000.
 */
package dual.account.multi_account.util;

import android.util.Pair;

import com.ludashi.framework.utils.collection.Reducer;

final class MaxPairAccumulator implements Reducer {
    final MaxPairReducer reducer;

    MaxPairAccumulator(MaxPairReducer reducer) {
        this.reducer = reducer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object reduce(Object obj, Object obj2) {
        Pair<String, Integer> pairA = (Pair<String, Integer>) obj;
        Integer current = (Integer) obj2;
        return Math.max(pairA.second.intValue(), current.intValue());
    }
}
