// Stand-in for Windchill's ReleaseId: an installed assembly with its release and date code.
package com.ptc.windchill.instassm;

public class ReleaseId {

	private final String release;
	private final String dateCode;

	public ReleaseId(String release, String dateCode) {
		this.release = release;
		this.dateCode = dateCode;
	}

	public String getRelease() {
		return release;
	}

	public String getDateCode() {
		return dateCode;
	}
}
