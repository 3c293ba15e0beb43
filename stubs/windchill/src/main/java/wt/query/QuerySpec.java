// Stand-in for Windchill's QuerySpec: the classes of a query and its conditions, all of which must hold.
package wt.query;

import java.util.ArrayList;
import java.util.List;

public class QuerySpec {

	private final List<Class<?>> classes = new ArrayList<>();
	private final List<SearchCondition> conditions = new ArrayList<>();
	private final List<int[]> indexes = new ArrayList<>();

	public QuerySpec() {
	}

	public QuerySpec(Class<?> klass) {
		classes.add(klass);
	}

	public int addClassList(Class<?> klass, boolean selectable) {
		classes.add(klass);
		return classes.size() - 1;
	}

	public Class<?> getClassAt(int index) {
		return classes.get(index);
	}

	public void setAdvancedQueryEnabled(boolean enabled) {
	}

	public void appendWhere(SearchCondition condition) {
		appendWhere(condition, new int[] { 0 });
	}

	public void appendWhere(SearchCondition condition, int[] at) {
		conditions.add(condition);
		indexes.add(at);
	}

	public void appendAnd() {
	}

	public int getConditionCount() {
		return conditions.size();
	}

	/** Whether a row (one object for each class of the spec) meets every condition. */
	public boolean matches(Object... row) {
		for (int i = 0; i < conditions.size(); i++) {
			int[] at = indexes.get(i);
			Object other = at.length > 1 ? row[at[1]] : null;
			if (!conditions.get(i).matches(row[at[0]], other)) {
				return false;
			}
		}
		return true;
	}
}
