// Stand-in for Windchill's NotAuthorizedException: the current principal may not do this.
package wt.access;

import wt.util.WTException;

public class NotAuthorizedException extends WTException {

	public NotAuthorizedException(String message) {
		super(message);
	}
}
