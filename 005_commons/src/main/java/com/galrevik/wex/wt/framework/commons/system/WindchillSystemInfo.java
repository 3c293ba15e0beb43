/*
 * Holds a Windchill release number and date code, built from the installed wnc assembly's version
 * data, or from fixed values when the version class cannot be loaded; a separate static check
 * reports whether the remote method server class is present.
 */
package com.galrevik.wex.wt.framework.commons.system;

import com.ptc.windchill.instassm.ReleaseId;

import wt.util.version.WindchillVersion;

public class WindchillSystemInfo {

	private final String dateCode;

	private final String release;

	public WindchillSystemInfo(final String release, final String dateCode) {

		this.dateCode = dateCode;
		this.release = release;

	}

	/**
	 * Returns the date code, not the release.
	 */
	public String getM0() {

		return dateCode;
	}

	public String getRelease() {

		return release;
	}

	public static boolean isWindchillAvailable() {
		try {
			Class.forName("wt.method.RemoteMethodServer");
			return true;
		} catch (ClassNotFoundException cnfe) {
			return false;
		}
	}

	public static WindchillSystemInfo newWindchillSystemInfo() {

		try {
			// Loading the class first sends a runtime without it to the ClassNotFoundException
			// branch before any version call.
			Class.forName("wt.util.version.WindchillVersion");

			ReleaseId wncVersion = WindchillVersion.getInstalledAssemblyReleaseIdFor("wnc");
			String dateCode = WindchillVersion.getSupportDateCodeFor(wncVersion);
			String release = WindchillVersion.getSupportReleaseNumberFor(wncVersion);

			return new WindchillSystemInfo(release, dateCode);

		} catch (ClassNotFoundException e) {
			// class not found means we are in test mode
			return new WindchillSystemInfo("11.0", "F000");

		} catch (Exception e) {

			// Any other lookup failure is rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}

	}

}
