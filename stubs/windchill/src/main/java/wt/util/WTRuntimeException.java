// Stand-in for Windchill's WTRuntimeException: the unchecked exception of the host's services.
package wt.util;

public class WTRuntimeException extends RuntimeException {

	public WTRuntimeException(Throwable cause) {
		super(cause);
	}
}
