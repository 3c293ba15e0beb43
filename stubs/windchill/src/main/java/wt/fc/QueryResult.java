// Stand-in for Windchill's QueryResult: the objects a query or navigation found, in order.
package wt.fc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QueryResult {

	private final List<Object> elements;
	private int next = 0;

	public QueryResult(Collection<?> elements) {
		this.elements = new ArrayList<>(elements);
	}

	public int size() {
		return elements.size();
	}

	public boolean hasMoreElements() {
		return next < elements.size();
	}

	public Object nextElement() {
		return elements.get(next++);
	}

	public void reset() {
		next = 0;
	}
}
