/*
 * Checks the restart method of the scanned methods component. An ordinary user is refused and no
 * server is stopped, the site administrator stops the registered background and foreground
 * servers, and a server whose stop throws makes restart throw too.
 */
package com.galrevik.wex.loadconfig.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrevik.wex.kernel.api.invoke.WexInvoker;
import com.galrevik.wex.system.impl.scan.WexScanner;

import org.junit.jupiter.api.Test;

import wt.access.NotAuthorizedException;
import wt.fc.PersistenceHelper;
import wt.manager.ManagedServer;
import wt.manager.RemoteServerManager;
import wt.method.MethodServerInfo;
import wt.method.RemoteMethodServer;
import wt.method.jmx.JmxConnectInfo;
import wt.org.WTUser;
import wt.session.SessionHelper;

class ServerControlMethodsTest {

	@Test
	void restartStopsTheOtherServersForTheSiteAdministratorOnly() throws Exception {
		// Scanning registers the package's components with WexInvoker under t.restart, which the
		// invoke calls below rely on.
		WexScanner.scan(new Pkg("t.restart").loader, new String[] { "com.galrevik.wex.loadconfig" });
		// never the local JVM id here: restart exits the local server
		int other = ((JmxConnectInfo) RemoteMethodServer.getDefault().getInfo().jmxConnectInfo).getLocalJvmId() + 1;
		// One background and one foreground server are registered, so the test can check that
		// restart reaches each kind.
		ManagedServer background = new ManagedServer("BackgroundMethodServer", new MethodServerInfo(new JmxConnectInfo(other)));
		ManagedServer foreground = new ManagedServer("MethodServer", new MethodServerInfo(new JmxConnectInfo(other)));
		RemoteServerManager manager = RemoteServerManager.getDefault();
		manager.register(background);
		manager.register(foreground);

		PersistenceHelper.manager.save(WTUser.newWTUser("t-restart-user"));
		SessionHelper.manager.setPrincipal("t-restart-user");
		assertThrows(NotAuthorizedException.class, () -> WexInvoker.invoke("t.restart", "methods.restart"));
		// The refused call must leave the foreground server registered.
		assertTrue(manager.getAllServers("MethodServer").contains(foreground));

		SessionHelper.manager.setAdministrator();
		WexInvoker.invoke("t.restart", "methods.restart");
		// Stopped servers drop out of the manager's lists.
		assertFalse(manager.getAllServers("BackgroundMethodServer").contains(background));
		assertFalse(manager.getAllServers("MethodServer").contains(foreground));

		// The stop of this server throws, and WexInvoker passes that exception to the caller
		// unwrapped.
		manager.register(new ManagedServer("MethodServer", new MethodServerInfo(new JmxConnectInfo(other))) {
			@Override
			public void stop() {
				throw new IllegalStateException("not stopped");
			}
		});
		assertThrows(IllegalStateException.class, () -> WexInvoker.invoke("t.restart", "methods.restart"));
	}
}
