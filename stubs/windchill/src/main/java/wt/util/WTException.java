// Stand-in for Windchill's WTException: the checked exception of the host's services.
package wt.util;

public class WTException extends Exception {

	public WTException(String message) {
		super(message);
	}

	public WTException(String message, Object[] params) {
		super(message);
	}

	public WTException(Throwable cause) {
		super(cause);
	}
}
