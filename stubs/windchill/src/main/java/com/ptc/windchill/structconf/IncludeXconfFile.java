// Stand-in for Windchill's IncludeXconfFile: includes an xconf file in site.xconf.
package com.ptc.windchill.structconf;

import com.ptc.windchill.structconf.xconf.UpdateXconf;

public class IncludeXconfFile extends StructConfManagerCommand {

	private final String path;

	/** The flag is taken as the callers give it; the stand-in has no use for it. */
	public IncludeXconfFile(String path, boolean flag) {
		this.path = path;
	}

	@Override
	void apply() throws Exception {
		UpdateXconf site = new UpdateXconf(2);
		site.addInclude(path);
		site.save();
	}
}
