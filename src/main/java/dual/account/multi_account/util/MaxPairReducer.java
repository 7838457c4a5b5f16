/*
 * Transformer that turns a list of (core path, frequency) pairs into the largest frequency as an
 * Integer, folding MaxPairAccumulator from 0. A null or empty list gives 0, and since the fold
 * starts at 0 the result is never negative.
 */
package dual.account.multi_account.util;

import android.util.Pair;

import com.ludashi.framework.utils.collection.CollectionUtils;
import com.ludashi.framework.utils.collection.Transformer;

import java.util.List;

final class MaxPairReducer implements Transformer {
    @Override
    @SuppressWarnings("unchecked")
    public final Object transform(Object obj) {
        List<Pair<String, Integer>> src = (List<Pair<String, Integer>>) obj;
        if (src == null) {
            return 0;
        }
        else {
            MaxPairAccumulator accumulator = new MaxPairAccumulator(this);
            Integer init = 0;
            if (CollectionUtils.isEmpty(src)) {
                return init;
            }
            for (Pair<String, Integer> pair : src) {
                init = (Integer) accumulator.reduce(pair, init);
            }
            return init;
        }
    }
}
