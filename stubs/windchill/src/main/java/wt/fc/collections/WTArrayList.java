// Stand-in for Windchill's WTArrayList: a list of stored objects.
package wt.fc.collections;

import java.util.ArrayList;

public class WTArrayList extends ArrayList<Object> {
}
