/*
 * Rewrites the release and date-code entries in wt.properties under wt.home, checks that a new
 * WindchillSystemInfo reports the rewritten values, and restores the file in finally.
 */
package com.galrevik.wex.wt.framework.commons.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class WindchillSystemInfoTest {

	@Test
	void releaseAndDateCodeComeFromTheHomesSettings() throws Exception {
		Path settings = Path.of(System.getProperty("wt.home"), "codebase", "wt.properties");
		String original = Files.readString(settings);
		try {
			// replace changes nothing unless these exact entries exist, and then both asserts
			// fail.
			Files.writeString(settings, original.replace("wt.windchill.release=12.1", "wt.windchill.release=13.0")
					.replace("wt.windchill.datecode=M020", "wt.windchill.datecode=M030"));
			WindchillSystemInfo info = WindchillSystemInfo.newWindchillSystemInfo();
			assertEquals("13.0", info.getRelease());
			assertEquals("M030", info.getM0());
		} finally {
			Files.writeString(settings, original);
		}
	}
}
