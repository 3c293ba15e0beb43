// Stand-in for Windchill's IBAConstraintException: a change of IBA values that is refused.
package wt.iba.constraint;

import wt.util.WTException;

public class IBAConstraintException extends WTException {

	public IBAConstraintException(String message) {
		super(message);
	}
}
