// Stand-in for Windchill's SessionHelper: reaches the session manager of the calling thread.
package wt.session;

import wt.org.WTPrincipal;
import wt.util.WTException;

public class SessionHelper {

	public static final SessionManager manager = new SessionManager();

	public static WTPrincipal getPrincipal() throws WTException {
		return manager.getPrincipal();
	}
}
