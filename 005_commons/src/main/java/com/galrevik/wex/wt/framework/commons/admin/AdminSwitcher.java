package com.galrevik.wex.wt.framework.commons.admin;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import wt.session.SessionContext;
import wt.session.SessionHelper;
import wt.session.SessionServerHelper;
import wt.util.WTException;

/** Util class to switch from a user to the administrator. <BR>
 * This feature must be used very carefully, because it allows to bypass the Windchill security.
 *
 */
public class AdminSwitcher {

	protected boolean enforced = false;
	protected SessionContext previousContext = null;

	public void switchToPreviousUser() {

		if (previousContext == null) {
			return;
		}
		SessionContext.setContext(previousContext);
		SessionServerHelper.manager.setAccessEnforced(enforced);
		previousContext = null;
		enforced = false;
	}

	public void switchToAdministrator() throws WTException {
		switchToPreviousUser();

		enforced = SessionServerHelper.manager.setAccessEnforced(false);

		previousContext = SessionContext.newContext();
		SessionHelper.manager.setAdministrator();
	}

	/** To use the administrator account in a try-with clause. <BR>
	 * <BR>
	 * Example to switch from the administrator back to the previous user and again to the administrator: <BR>
	 * 	<code> try (AdminAccess aa = AdminAccess.getAccess()) {<BR>
	 * 		aa.getSwitcher().switchToPreviousUser();<BR>
	 * 		// DO STUFFS AS THE PREVIOUS USER<BR>
	 * 		aa.getSwitcher().switchToAdministrator();<BR>
	 * 		// DO STUFFS AS THE ADMINISTRATOR WITHOUT CONSTRAINTS<BR>
	 * 	} <BR>
	 * 	</code>
	 *
	 */
	public static class AdminAccess implements AutoCloseable {

		private AdminSwitcher switcher = new AdminSwitcher();

		private AdminAccess() {
		}

		public static AdminAccess getAccess() throws WTException {
			AdminAccess access = new AdminAccess();
			access.switcher.switchToAdministrator();
			return access;
		}

		@Override
		public void close() throws Exception {
			switcher.switchToPreviousUser();

		}

		public AdminSwitcher getSwitcher() {
			return switcher;
		}

	}

	public static void doAsAdmin(Runnable runnable) throws WTException {
		AdminSwitcher as = new AdminSwitcher();

		try {
			as.switchToAdministrator();
			runnable.run();
		} finally {
			as.switchToPreviousUser();
		}

	}

	public static <T> void doAsAdmin(Consumer<T> consumer, T param) throws WTException {
		AdminSwitcher as = new AdminSwitcher();

		try {
			as.switchToAdministrator();
			consumer.accept(param);
		} finally {
			as.switchToPreviousUser();
		}

	}

	public static <R> R doAsAdmin(Supplier<R> supplier) throws WTException {
		AdminSwitcher as = new AdminSwitcher();
		R result = null;
		try {
			as.switchToAdministrator();
			result = supplier.get();
		} finally {
			as.switchToPreviousUser();
		}
		return result;

	}

	public static <T, R> R doAsAdmin(Function<T, R> func, T param) throws WTException {
		AdminSwitcher as = new AdminSwitcher();
		R result = null;
		try {
			as.switchToAdministrator();
			result = func.apply(param);
		} finally {
			as.switchToPreviousUser();
		}
		return result;

	}

}
