/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.collection;

public interface Reducer {
    Object reduce(Object item, Object accumulated);
}
