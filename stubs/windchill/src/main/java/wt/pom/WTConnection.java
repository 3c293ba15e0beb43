// Stand-in for Windchill's WTConnection: a database connection of the method server.
package wt.pom;

import java.sql.Connection;

public class WTConnection {

	private final Connection connection;

	public WTConnection(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
