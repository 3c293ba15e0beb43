// Stand-in for Windchill's WTContext: the locale and time zone of the calling thread.
package wt.util;

import java.util.Locale;
import java.util.TimeZone;

public class WTContext {

	private static final ThreadLocal<WTContext> current = ThreadLocal.withInitial(WTContext::new);

	private Locale locale = Locale.getDefault();

	public static WTContext getContext() {
		return current.get();
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public TimeZone getTimeZone() {
		return TimeZone.getDefault();
	}
}
