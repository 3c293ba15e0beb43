// Stand-in for Windchill's DepartmentList: the enumerated departments; the enumeration has no default.
package wt.doc;

public class DepartmentList {

	private static final DepartmentList[] SET = { new DepartmentList("DESIGN"), new DepartmentList("MANUFACTURING") };

	private final String value;

	private DepartmentList(String value) {
		this.value = value;
	}

	public static DepartmentList getDepartmentListDefault() {
		return null;
	}

	public static DepartmentList[] getDepartmentListSet() {
		return SET.clone();
	}

	@Override
	public String toString() {
		return value;
	}
}
