// Stand-in for Windchill's IXBConflictElement: one conflict found by an import, its message and parameters.
package wt.ixb.conflictFramework.conflictResolution;

public class IXBConflictElement {

	private final String message;
	private final String[] params;

	public IXBConflictElement(String message, String[] params) {
		this.message = message;
		this.params = params;
	}

	public Object getMessage() {
		return message;
	}

	public Object[] getParams() {
		return params;
	}
}
