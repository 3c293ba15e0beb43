// Stand-in for Windchill's InstallDeclarativeXconfFile: includes an xconf file in declarations.xconf.
package com.ptc.windchill.structconf;

import com.ptc.windchill.structconf.xconf.UpdateXconf;

import java.io.File;

public class InstallDeclarativeXconfFile extends StructConfManagerCommand {

	private final File xconf;

	public InstallDeclarativeXconfFile(File xconf) {
		this.xconf = xconf;
	}

	@Override
	void apply() throws Exception {
		UpdateXconf declarations = new UpdateXconf(1);
		declarations.addInclude(xconf.getPath());
		declarations.save();
	}
}
