// Stand-in for Windchill's WTProperties: the settings of <wt.home>/codebase/wt.properties, wt.home being the JVM's system property.
package wt.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WTProperties extends Properties {

	public WTProperties(Properties properties) {
		putAll(properties);
	}

	/** Reads the file each time, so that a propagated change is seen; $(wt.home) in a value reads as wt.home. */
	public static WTProperties getLocalProperties() throws IOException {
		String home = System.getProperty("wt.home");
		if (home == null) {
			throw new IOException("wt.home is not set");
		}
		Properties read = new Properties();
		try (InputStream in = new FileInputStream(new File(home, "codebase/wt.properties"))) {
			read.load(in);
		}
		for (String name : read.stringPropertyNames()) {
			read.setProperty(name, read.getProperty(name).replace("$(wt.home)", home));
		}
		return new WTProperties(read);
	}
}
