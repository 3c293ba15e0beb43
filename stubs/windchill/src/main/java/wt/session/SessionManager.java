// Stand-in for Windchill's SessionManager: the principal of the calling thread's session.
package wt.session;

import wt.access.NotAuthorizedException;
import wt.org.WTPrincipal;
import wt.org.WTUser;
import wt.util.WTException;

public class SessionManager {

	public WTPrincipal getPrincipal() throws WTException {
		WTPrincipal principal = SessionContext.current().principal;
		if (principal == null) {
			throw new NotAuthorizedException("No user in session");
		}
		return principal;
	}

	public WTPrincipal setAdministrator() throws WTException {
		SessionContext.current().principal = WTPrincipal.administrator();
		return SessionContext.current().principal;
	}

	/** Makes the stored user of that name the session's principal. */
	public WTPrincipal setPrincipal(String name) throws WTException {
		WTUser user = WTPrincipal.findUser(name);
		if (user == null) {
			throw new WTException("No user " + name);
		}
		SessionContext.current().principal = user;
		return user;
	}
}
