// Stand-in for Windchill's ManagedServer: a method server run by the server manager; stopping it takes it off the manager's list.
package wt.manager;

import wt.method.MethodServerInfo;

public class ManagedServer {

	final String serviceName;
	private final MethodServerInfo info;

	public ManagedServer(String serviceName, MethodServerInfo info) {
		this.serviceName = serviceName;
		this.info = info;
	}

	public MethodServerInfo getInfo() {
		return info;
	}

	public void stop() {
		RemoteServerManager.getDefault().stopped(this);
	}
}
