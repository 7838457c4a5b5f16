/*
 * Removes duplicates in place, keeping each element's last occurrence.
 */
package dual.account.multi_account.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ListUtils {
	public static void deduplicateKeepLast(List l){		
		Set s = new HashSet();
		List r = new ArrayList();
		Iterator it = l.iterator();
		Object obj = null;
		while(it.hasNext()){
			// A repeat is moved to the end, so [a,b,a,c] becomes [b,a,c].
			if(!s.add(obj = it.next())){
				r.remove(obj);
			}
			r.add(obj);
		}
		l.clear();
		l.addAll(r);
	}
}
