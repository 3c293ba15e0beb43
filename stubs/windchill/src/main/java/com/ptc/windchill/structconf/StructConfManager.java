// Stand-in for Windchill's StructConfManager (xconfmanager): applies configuration commands to the home in order.
package com.ptc.windchill.structconf;

import java.util.Collection;

public class StructConfManager {

	public void execute(Collection<StructConfManagerCommand> commands) throws Exception {
		for (StructConfManagerCommand command : commands) {
			command.apply();
		}
	}
}
