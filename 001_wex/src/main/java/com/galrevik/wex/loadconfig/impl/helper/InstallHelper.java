package com.galrevik.wex.loadconfig.impl.helper;

import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class InstallHelper {

	public static String LOAD = "load";
	public static String UNLOAD = "unload";
	public static String RESOURCE = "resource";
	public static String XCONF = "xconf";
	public static String MVC = "mvc";
	public static String PATH = "path";
	public static String SQL = "sql";
	public static String LFBS = "lfbs";
	public static String PREFS = "prefs";
	public static String PROPERTY = "property";
	public static String MAKEJAR = "makejar";
	public static String SAFEAREA = "safearea";
	
	public static String STATERUN = "run";
	public static String STATEDONE = "done";

	public static String wexid;
	public static String groupId;
	public static String archetypeId;
	public static String version = "1.0";

	public static String getVersion() {
		return version;
	}

	public static void setVersion(String version) {
		InstallHelper.version = version;
	}
	
	public static void reset(){
		resetAction(LOAD);
		resetAction(UNLOAD);
		resetAction(RESOURCE);
		resetAction(XCONF);
		resetAction(PATH);
		resetAction(SQL);
		resetAction(LFBS);
	}

	private static void resetAction(String action) {
		deleteAction(action, STATEDONE);
		deleteAction(action, STATERUN);
	}

	public static void setWexid(String wexid) {
		int split = wexid.lastIndexOf(".");
		groupId = wexid.substring(0, split);
		archetypeId = wexid.substring(split + 1);
		InstallHelper.wexid = wexid;
	}

	public static String getWexid() {
		return wexid;
	}

	public static boolean isRedeploy() {
		return isDeploy() && isAction(LOAD,InstallHelper.STATEDONE);
	}

	public static void executeCommand(String[] command) throws Exception {

		ProcessBuilder pb = new ProcessBuilder(command);

		System.out.println("Running Command : " + pb.command());

		pb.redirectErrorStream(true);
		Process exeProcess = pb.start();
		String output, last = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(exeProcess.getInputStream()))) {
			while ((output = in.readLine()) != null) {
				System.out.println(output);
				last = output;
			}
		}
		if (exeProcess.waitFor() != 0) {
			throw new Exception(last);
		}
	}
	
	// true if the package folder was modified in the last 60 seconds
	public static boolean isDeploy() {
		long TIMELAGINSTALL = 60000L;
		long deployTime = System.currentTimeMillis() - getPackageDir().lastModified();
		return deployTime < TIMELAGINSTALL;
	}
	
	public static boolean isUndeploy() {
		return checkStack("undeploy");
	}
	
	private static boolean checkStack(String key) {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		for (StackTraceElement ste : stackTraceElements) {
			String methodName = ste.getMethodName();
			if (methodName.equals(key)) {
				return true;
			}
		}
		return false;
	}

	private static String getLockId(String action, String state) {
		return action + "-" + state + "-" + version;
	}

	public static boolean isAction(String action, String state) {
		return isLock(getLockId(action, state));
	}

	public static void setAction(String action, String state) {
		setLock(getLockId(action, state));
	}

	public static void deleteAction(String action, String state) {
		deleteLock(getLockId(action, state));
	}

	/**
	 * Returns true if the lock file exists in the given module. The wexid must be
	 * set before this
	 */
	public static boolean isLock(String key) {
		return getStatusFile(key).exists();
	}

	/**
	 * Sets a lock file for a given module. Will set the last modified
	 */
	public static void setLock(String key) {
		touch(getStatusFile(key));
	}

	/** Deletes a lock file from the given module. The wexid must be set before this */
	public static void deleteLock(String key) {
		getStatusFile(key).delete();
	}

	/** Returns the lock file for the given key. The wexid must be set before this */
	private static File getStatusFile(String key) {
		return new File(getLockPath() + "/" + key);
	}

	/** Returns the package folder path. The wexid must be set before this */
	public static String getPackagePath() {
		return WTConstants.WTHOME + "/wex/packages/" + groupId + "/" + archetypeId; 
	}

	private static File getPackageDir() {
		return new File(getPackagePath());
	}

	/**
	 * Returns the locks folder path - will create it if required.
	 */
	public static String getLockPath() {
		String path = WTConstants.WTHOME + "/wex/locks/" + wexid;
		new File(path).mkdirs();
		return path;
	}

	/** Helper method to create a new file and set its last modified to now */
	private static void touch(File file) {
		try {
			if (!file.exists()) {
				new FileOutputStream(file).close();
			}
			file.setLastModified(System.currentTimeMillis());
		} catch (Exception e) {
			System.out.println("Failed to create file for start flag");
		}

	}

}
