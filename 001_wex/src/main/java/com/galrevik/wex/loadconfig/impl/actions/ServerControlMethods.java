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
	
	public static ServerControlMethods instance = new ServerControlMethods();
	
	
	
	public void restart() throws Exception {
		WexAdminCheckAccess.instance.checkAccess();
		
	AdminSwitcher adminSwitcher = new AdminSwitcher();
	try {
		adminSwitcher.switchToAdministrator();
		Class[] klasses = {
				java.lang.Boolean.class,
				java.lang.Long.class
				};
		Object[] objects = {
				Boolean.TRUE,
				Long.valueOf(1000l)	
				};

		RemoteMethodServer rms = RemoteMethodServer.getDefault(); 
		JmxConnectInfo info =  (JmxConnectInfo) rms.getInfo().jmxConnectInfo;
		int localid = info.getLocalJvmId();

		Enumeration bmethodServersE = RemoteServerManager.getDefault().getAllServers("BackgroundMethodServer").elements();
		while(bmethodServersE.hasMoreElements()) {
			try {
				ManagedServer methodserver = (ManagedServer) bmethodServersE.nextElement(); 
				methodserver.stop();
			}catch(Exception e) {
				System.out.println("Failed to stop server..");
			}
		}
		System.out.println("Background Method Servers Stopped...");

		ManagedServer me = null;
		Enumeration methodServersE = RemoteServerManager.getDefault().getAllServers("MethodServer").elements();
		while(methodServersE.hasMoreElements()) {
			ManagedServer methodserver = (ManagedServer) methodServersE.nextElement(); 
			JmxConnectInfo infothis = (JmxConnectInfo) methodserver.getInfo().jmxConnectInfo;
			if(localid!=infothis.getLocalJvmId())
				methodserver.stop();
			else
				me = methodserver;
		}
		System.out.println("Foreground Method Servers Stopped...");

		if(me!=null) {
			System.out.println("Stopping me...");
			System.exit(0);
		}
	}catch(Exception e) {
		throw e;
	}
	finally {
		adminSwitcher.switchToPreviousUser();
	}
	
  }
}
