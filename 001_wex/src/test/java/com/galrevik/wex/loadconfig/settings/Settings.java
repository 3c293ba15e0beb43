package com.galrevik.wex.loadconfig.settings;

import com.galrevik.wex.kernel.impl.annotations.WexComponent;

import java.io.File;
import java.util.Map;

/** The component of a settings package: its replacements; @LOCK@ tells whether the load of package t.load is running. */
@WexComponent(uid = "methods")
public class Settings {

	public Map<String, String> getSettings() {
		// The lock file exists only while the t.load load runs.
		boolean running = new File(System.getProperty("wt.home"), "wex/locks/t.load/load-run-1.0").exists();
		return Map.of("@LOCK@", running ? "locked" : "unlocked");
	}
}
