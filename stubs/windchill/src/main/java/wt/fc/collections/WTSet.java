// Stand-in for Windchill's WTSet: a set of stored objects, iterated as persistables.
package wt.fc.collections;

import java.util.Iterator;
import java.util.Set;

public interface WTSet extends Set<Object> {

	/** The objects of the set, in its order. */
	default Iterator<Object> persistableIterator() {
		return iterator();
	}
}
