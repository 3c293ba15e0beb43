/*
 * Restarts the Windchill server cluster from inside a method server. restart checks admin access
 * and switches to the administrator, then stops every background method server and every
 * foreground method server in other JVMs. It recognises its own server by comparing JMX local JVM
 * ids, and if found ends its own JVM with System.exit.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.kernel.impl.annotations.WexComponent;
import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;
import com.galrevik.wex.security.commons.impl.WexAdminCheckAccess;
import com.galrevik.wex.wt.framework.commons.admin.AdminSwitcher;

import java.util.Enumeration;

import wt.manager.ManagedServer;
import wt.manager.RemoteServerManager;
import wt.method.RemoteMethodServer;
import wt.method.jmx.JmxConnectInfo;

@WexComponent(uid="methods", description="Wex Action Methods")
public class ServerControlMethods {
	
	static IWexLogger logger = WexLogger.getLogger(ServerControlMethods.class);
	
	/**
	 * Shared instance for callers; the class keeps no per-call state.
	 */
	public static ServerControlMethods instance = new ServerControlMethods();
	
	
	
	public void restart() throws Exception {
		WexAdminCheckAccess.instance.checkAccess();
		
	AdminSwitcher adminSwitcher = new AdminSwitcher();
	try {
		adminSwitcher.switchToAdministrator();

		RemoteMethodServer rms = RemoteMethodServer.getDefault(); 
		JmxConnectInfo info =  (JmxConnectInfo) rms.getInfo().jmxConnectInfo;
		// The id of the JVM this code runs in, used later to avoid stopping the current server
		// before the others.
		int localJvmId = info.getLocalJvmId();

		Enumeration backgroundServers = RemoteServerManager.getDefault().getAllServers("BackgroundMethodServer").elements();
		while(backgroundServers.hasMoreElements()) {
			// A failure on one background server is printed and the loop goes on with the rest.
			try {
				ManagedServer methodserver = (ManagedServer) backgroundServers.nextElement(); 
				methodserver.stop();
			}catch(Exception e) {
				System.out.println("Failed to stop server..");
			}
		}
		System.out.println("Background Method Servers Stopped...");

		ManagedServer me = null;
		Enumeration methodServers = RemoteServerManager.getDefault().getAllServers("MethodServer").elements();
		while(methodServers.hasMoreElements()) {
			ManagedServer methodserver = (ManagedServer) methodServers.nextElement(); 
			JmxConnectInfo serverInfo = (JmxConnectInfo) methodserver.getInfo().jmxConnectInfo;
			// Unlike the background loop, a stop failure here is not caught and aborts the
			// restart.
			if(localJvmId!=serverInfo.getLocalJvmId())
				methodserver.stop();
			else
				me = methodserver;
		}
		System.out.println("Foreground Method Servers Stopped...");

		// If no server matched this JVM, the method returns normally without exiting.
		if(me!=null) {
			System.out.println("Stopping me...");
			System.exit(0);
		}
	}
	finally {
		adminSwitcher.switchToPreviousUser();
	}
	
  }
}
