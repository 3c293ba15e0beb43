// Stand-in for Windchill's Propagate: writes the properties of declarations.xconf, then site.xconf (and the files they include) into their target files.
package com.ptc.windchill.structconf;

import com.ptc.windchill.structconf.xconf.Paths;
import com.ptc.windchill.structconf.xconf.UpdateXconf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Propagate extends StructConfManagerCommand {

	@Override
	void apply() throws Exception {
		File home = Paths.getHome();
		List<String[]> properties = UpdateXconf.properties(new File(home, "declarations.xconf"));
		properties.addAll(UpdateXconf.properties(new File(home, "site.xconf")));
		for (String[] property : properties) {
			File target = new File(home, property[2]);
			List<String> lines = target.exists() ? new ArrayList<>(Files.readAllLines(target.toPath())) : new ArrayList<>();
			String line = property[0] + "=" + property[1].replace("\\", "\\\\");
			int i = 0;
			while (i < lines.size() && !lines.get(i).startsWith(property[0] + "=")) {
				i++;
			}
			if (i < lines.size()) {
				lines.set(i, line);
			} else {
				lines.add(line);
			}
			target.getParentFile().mkdirs();
			Files.write(target.toPath(), lines);
		}
	}
}
