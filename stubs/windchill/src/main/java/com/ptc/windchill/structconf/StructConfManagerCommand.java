// Stand-in for Windchill's StructConfManagerCommand: one change of the home's configuration.
package com.ptc.windchill.structconf;

import com.ptc.windchill.structconf.xconf.Paths;
import com.ptc.windchill.structconf.xconf.UpdateXconf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class StructConfManagerCommand {

	abstract void apply() throws Exception;

	/** The comma list of a property: its site value, else its value in codebase/wt.properties. */
	static List<String> values(UpdateXconf site, String name) throws Exception {
		String value = site.getValue(name);
		if (value == null) {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(new File(Paths.getHome(), "codebase/wt.properties"))) {
				properties.load(in);
			}
			value = properties.getProperty(name, "");
		}
		List<String> values = new ArrayList<>();
		for (String v : value.split(",")) {
			if (!v.trim().isEmpty()) {
				values.add(v.trim());
			}
		}
		return values;
	}
}
