// Stand-in for Windchill's LogHelper: holds the exception type of the import handlers.
package wt.ixb.publicforhandlers;

import wt.util.WTException;

public class LogHelper {

	public static class IxbException extends WTException {

		public IxbException(String message) {
			super(message);
		}
	}
}
