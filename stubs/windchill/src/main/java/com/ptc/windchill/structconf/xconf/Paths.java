// Stand-in for Windchill's xconf Paths: the Windchill home that the calling thread's xconf commands work on.
package com.ptc.windchill.structconf.xconf;

import java.io.File;

public class Paths {

	private static final ThreadLocal<File> home = new ThreadLocal<>();

	public static void initThreadLocal(File wtHome) {
		home.set(wtHome);
	}

	/** The home set for the thread, else the wt.home system property. */
	public static File getHome() {
		return home.get() != null ? home.get() : new File(System.getProperty("wt.home"));
	}
}
