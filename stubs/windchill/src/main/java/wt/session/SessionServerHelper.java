// Stand-in for Windchill's SessionServerHelper: whether access is enforced on the calling thread.
package wt.session;

public class SessionServerHelper {

	public static final SessionServerHelper manager = new SessionServerHelper();

	private static final ThreadLocal<Boolean> enforced = ThreadLocal.withInitial(() -> Boolean.TRUE);

	/** Sets the flag and returns the previous value. */
	public boolean setAccessEnforced(boolean value) {
		boolean previous = enforced.get();
		enforced.set(value);
		return previous;
	}

	public boolean isAccessEnforced() {
		return enforced.get();
	}
}
