/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.collection;

public interface Transformer {
    Object transform(Object input);
}
