// Stand-in for Windchill's MethodContext: the calling thread's method context, its values and its database connection.
package wt.method;

import java.sql.DriverManager;
import java.util.Hashtable;

import wt.pom.WTConnection;
import wt.util.WTException;
import wt.util.WTProperties;

public class MethodContext extends Hashtable<Object, Object> {

	private static final ThreadLocal<MethodContext> current = ThreadLocal.withInitial(MethodContext::new);

	private transient WTConnection connection;

	public static MethodContext getContext() {
		return current.get();
	}

	/** The thread's connection to the database of the home's settings (wt.pom.jdbc.url, wt.pom.dbUser, wt.pom.dbPassword), anew once closed. */
	public Object getConnection() throws WTException {
		try {
			if (connection == null || connection.getConnection().isClosed()) {
				WTProperties settings = WTProperties.getLocalProperties();
				connection = new WTConnection(DriverManager.getConnection(settings.getProperty("wt.pom.jdbc.url"),
						settings.getProperty("wt.pom.dbUser"), settings.getProperty("wt.pom.dbPassword", "")));
			}
			return connection;
		} catch (Exception e) {
			throw new WTException(e);
		}
	}
}
