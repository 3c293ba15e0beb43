/*
 * Reads Windchill server settings once, at class initialization, into public static fields that
 * callers read directly. If the WTProperties class cannot be found, fixed test-mode values are
 * used instead, and fields left unassigned stay null.
 */
package com.galrevik.wex.wt.framework.commons.system;

import wt.util.WTProperties;

/**
 * A class to hold static Windchill informations
 * 
 */
public class WTConstants {

	/** The server codebase url */
	public static String CODEBASE;
	public static String AUTHURLPROC;

	/** Windchill installation path */
	public static String WTHOME;
	/**
	 * RMI server host name; the test-mode fallback does not set it, so it stays null there.
	 */
	public static String HOSTNAME;

	/** Windchill temp */
	public static String WTTEMP;

	static {
		try {

			// Loading by name first lets a missing Windchill install fall into the test-mode
			// branch.
			Class.forName("wt.util.WTProperties");

			WTProperties thisWTProperties = wt.util.WTProperties.getLocalProperties();

			CODEBASE = thisWTProperties.getProperty("wt.server.codebase");
			AUTHURLPROC = thisWTProperties.getProperty("wt.httpgw.url.authenticated");

			WTHOME = thisWTProperties.getProperty("wt.home");
			HOSTNAME = thisWTProperties.getProperty("wt.rmi.server.hostname");

			// Windchill temp directory
			WTTEMP = thisWTProperties.getProperty("wt.temp");

		} catch (ClassNotFoundException e) {
			System.out.println("Warning: Cannot find a valid Windchill assume test mode");
			// assume test mode
			CODEBASE = "http://localhost/Windchill";
			AUTHURLPROC = "";
			WTHOME = "src/test/resources/windchill";
			WTTEMP = WTHOME + "/temp";
		} catch (Exception e) {
			// Fields assigned before the failing call keep their values; the rest stay null.
			System.out.println("Problem loading WTProperties");
			e.printStackTrace(System.err);
		}
	}

}
