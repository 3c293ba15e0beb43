// Stand-in for Windchill's StandardCollector: the objects a navigation collected.
package wt.epm.navigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardCollector {

	private final List<Object> collected;

	public StandardCollector(Collection<?> collected) {
		this.collected = new ArrayList<>(collected);
	}

	/** Adds the collected objects to the given collection and returns it; no attribute is read in memory. */
	public <C extends Collection<Object>> C getResults(C into, String[] attributes) {
		into.addAll(collected);
		return into;
	}
}
