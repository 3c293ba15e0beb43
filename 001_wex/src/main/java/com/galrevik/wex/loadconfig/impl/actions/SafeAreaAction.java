/*
 * Runs an external Ant build that applies site changes. runAction prints progress and calls
 * installSafeArea, which builds a command line for the ant launcher under WTHOME and passes it to
 * InstallHelper.executeCommand.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.ptc.windchill.structconf.StructConfManagerCommand;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.SystemUtils;

public class SafeAreaAction extends AbstractAction{
	
	public SafeAreaAction() {
		super();
		setAction(InstallHelper.SAFEAREA);
	}
	
	Collection<StructConfManagerCommand> commands = new ArrayList<StructConfManagerCommand>();
	
	public void runAction() throws Exception {
		System.out.println("Makejar Action started...");	
		installSafeArea();
		System.out.println("Done.");
	}
	
	
	private void installSafeArea() throws Exception {
		System.out.println("Applying site changes");
		
		// On Windows the launcher name gets ".bat" appended, so one array serves both platforms;
		// the target is installSiteChanges in bin/swmaint.xml under WTHOME.
		String[] command = {
				WTConstants.WTHOME+"/ant/bin/ant"+(SystemUtils.IS_OS_WINDOWS?".bat":""),
				"-f",
				WTConstants.WTHOME+"/bin/swmaint.xml",
				"installSiteChanges"
		};
		InstallHelper.executeCommand(command);
		System.out.println("Applied Site changes");
	}
	
}
