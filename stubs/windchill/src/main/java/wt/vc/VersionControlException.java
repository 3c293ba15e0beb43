// Stand-in for Windchill's VersionControlException: a version operation that cannot be done.
package wt.vc;

import wt.util.WTException;

public class VersionControlException extends WTException {

	public VersionControlException(String message) {
		super(message);
	}
}
