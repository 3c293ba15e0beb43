// Stand-in for Windchill's RemoveFromProperty: removes a value from a property's comma list in site.xconf.
package com.ptc.windchill.structconf;

import com.ptc.windchill.structconf.xconf.UpdateXconf;

import java.util.List;

public class RemoveFromProperty extends StructConfManagerCommand {

	private final String name, value;

	public RemoveFromProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	void apply() throws Exception {
		UpdateXconf site = new UpdateXconf(2);
		List<String> values = values(site, name);
		values.remove(value);
		site.addOrUpdate(name, String.join(",", values), null);
		site.save();
	}
}
