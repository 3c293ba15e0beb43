// Stand-in for Windchill's RemoteServerManager: the running method servers known to the server manager, by service name.
package wt.manager;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteServerManager {

	private static final RemoteServerManager local = new RemoteServerManager();

	private final List<ManagedServer> servers = new CopyOnWriteArrayList<>();

	public static RemoteServerManager getDefault() {
		return local;
	}

	/** Adds a running server. */
	public void register(ManagedServer server) {
		servers.add(server);
	}

	public Vector<ManagedServer> getAllServers(String serviceName) {
		Vector<ManagedServer> found = new Vector<>();
		for (ManagedServer server : servers) {
			if (server.serviceName.equals(serviceName)) {
				found.add(server);
			}
		}
		return found;
	}

	void stopped(ManagedServer server) {
		servers.remove(server);
	}
}
