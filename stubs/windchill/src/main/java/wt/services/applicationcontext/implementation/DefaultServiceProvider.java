// Stand-in for Windchill's DefaultServiceProvider: gives the service registered for a class and a selector ("logical" IdentifierFactory).
package wt.services.applicationcontext.implementation;

import com.ptc.core.meta.common.IdentifierFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultServiceProvider {

	private static final Map<String, Object> services = new ConcurrentHashMap<>();

	static {
		services.put(IdentifierFactory.class.getName() + "|logical", new IdentifierFactory());
	}

	/** The service, or null when none is registered. */
	public static Object getService(Class<?> klass, String selector) {
		return services.get(klass.getName() + "|" + selector);
	}
}
