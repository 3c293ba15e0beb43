// Stand-in for Windchill's SessionContext: the session (its principal) of the calling thread.
package wt.session;

import wt.org.WTPrincipal;

public class SessionContext {

	private static final ThreadLocal<SessionContext> current = ThreadLocal.withInitial(SessionContext::new);

	WTPrincipal principal;

	static SessionContext current() {
		return current.get();
	}

	/** Starts a new context for the thread and returns the previous one. */
	public static SessionContext newContext() {
		SessionContext previous = current.get();
		current.set(new SessionContext());
		return previous;
	}

	public static void setContext(SessionContext context) {
		current.set(context == null ? new SessionContext() : context);
	}
}
