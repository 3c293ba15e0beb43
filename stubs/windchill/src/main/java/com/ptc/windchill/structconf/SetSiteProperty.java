// Stand-in for Windchill's SetSiteProperty: sets a property in site.xconf.
package com.ptc.windchill.structconf;

import com.ptc.windchill.structconf.xconf.UpdateXconf;

public class SetSiteProperty extends StructConfManagerCommand {

	private final String name, value;

	public SetSiteProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	void apply() throws Exception {
		UpdateXconf site = new UpdateXconf(2);
		site.addOrUpdate(name, value, null);
		site.save();
	}
}
