// Stand-in for Windchill's WTHashSet: a set of stored objects, kept in the order they were added.
package wt.fc.collections;

import java.util.LinkedHashSet;

public class WTHashSet extends LinkedHashSet<Object> implements WTSet {
}
