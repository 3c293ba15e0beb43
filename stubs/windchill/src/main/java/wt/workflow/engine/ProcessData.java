// Stand-in for Windchill's ProcessData: the named variables of a workflow process.
package wt.workflow.engine;

import java.util.HashMap;
import java.util.Map;

public class ProcessData {

	private final Map<String, Object> values = new HashMap<>();

	public static ProcessData newProcessData() {
		return new ProcessData();
	}

	public Object getValueObject(String name) {
		return values.get(name);
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}
}
