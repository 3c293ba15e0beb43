/*
 * Base class for one-shot install steps, with progress recorded as named state markers through
 * InstallHelper. run() checks those markers and sets a run marker. It then calls the subclass's
 * runAction and sets a done marker, and it clears the run marker in a finally block. Subclasses
 * must call setAction before run, because every marker is keyed by that name. getMetaCsv finds CSV
 * files under a package folder that is worked out from the class loader's pid.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.kernel.impl.load.IsolatedClassLoader;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;

import org.apache.commons.lang3.reflect.FieldUtils;

public abstract class AbstractAction 
{
	/**
	 * Defaults to true; setNoCheck turns off every check, including the done check, so a finished
	 * action runs again.
	 */
	boolean doCheck = true;
	
	public void setNoCheck() {
		doCheck = false;
	}
	
	protected abstract void runAction() throws Exception;
	
	public void run() throws Exception {
		if (doCheck && checkAction()) {
			return;
		}
		
		try{
			setRun(); 
			System.out.println(action + " started...");
			runAction() ;
			System.out.println(action + " done!");
			// Reached only when runAction returns normally, so a failed action gets no done marker
			// and is retried on a later run.
			setDone();
		} finally {
			// Clears the run marker even on failure, so a crashed action does not block later runs
			// as "running".
			deleteRun();
		}
	}
	
	String action;
	protected void setAction(String action) {
		this.action = action;
	}
	
	protected boolean checkAction() {
		 if ( InstallHelper.isAction(action, InstallHelper.STATERUN)) {
			 System.out.println("Action running: " + action);
			 return true;
		 }
		 if ( InstallHelper.isAction(action, InstallHelper.STATEDONE)) {
			 System.out.println("Action has previously completed (check log): " + action);
			 return true;
		 }			 
		 
		 // skip unless the service name reads as "MethodServer"
		 try {
			// Reads a non-public field through reflection, with forceAccess set to true.
			String serviceName = (String)FieldUtils.readField(wt.method.RemoteMethodServer.getDefault(), "serviceName", true);

			if ( serviceName.equals("MethodServer")) {
				return false;
			}
			return true;
		 } catch (Exception e) {
			return false;
		 }
	}
	
	protected void deleteRun() {
		InstallHelper.deleteAction(action, InstallHelper.STATERUN);
	}
	
	protected void setDone() {
		InstallHelper.setAction(action, InstallHelper.STATEDONE);
	}
	
	protected void setRun() {
		InstallHelper.setAction(action, InstallHelper.STATERUN);
	}
	
	protected File getMetaCsv(String csvKey) throws Exception {
		String packageLocation = getPackageLocation();
		String fileName = packageLocation + "/meta/" + csvKey + ".csv";
		File metaFile = new File(fileName);
		// Returns null when the file is missing, so callers must check for null.
		if (! metaFile.exists() ) {
			return null;
		}
		
		return metaFile;
	}
	
	private String getPackageLocation() {
		  // the package id of the action's class loader gives group and artifact
	      String pid = ((IsolatedClassLoader) this.getClass().getClassLoader()).getPid();
	      // Splits at the last dot: a pid "a.b.c" gives group "a.b" and artifact "c", so the path
	      // is WTHOME/wex/packages/a.b/c.
	      int lastIndex = pid.lastIndexOf(".");
	      String groupId = pid.substring(0, lastIndex);
	      String artifactId = pid.substring(lastIndex + 1);
	      String packageLocation = WTConstants.WTHOME  + "/wex/packages/" + 
	              groupId + "/" + artifactId;
	     return packageLocation;
	}
	
}
