// Stand-in for Windchill's WTPropertyVetoException: thrown where a change of a property is refused.
package wt.util;

public class WTPropertyVetoException extends Exception {

	public WTPropertyVetoException(String message) {
		super(message);
	}
}
