/*
 * Rebuilds custom jars by running Ant on WTHOME/codebase/MakeJar.xml with target custUpdate,
 * through InstallHelper.executeCommand. The MAKEJAR key ties it to AbstractAction's run and done
 * markers.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.ptc.windchill.structconf.StructConfManagerCommand;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.SystemUtils;

public class MakeJarAction extends AbstractAction
{
	public MakeJarAction() {
		setAction(InstallHelper.MAKEJAR);
	}
	Collection<StructConfManagerCommand> commands = new ArrayList<>();
	@Override
	public void runAction() throws Exception {
		System.out.println("Makejar Action started...");  
			makeJarAux();
		System.out.println ("Done." );
	}

	
	private void makeJarAux() throws Exception {
	    System.out.println("Running Make Jar");
	    
	    // Picks the launcher for each platform: WTHOME/ant/bin/ant.bat on Windows and
	    // WTHOME/ant/bin/ant elsewhere. The arguments are separate array elements, so no shell
	    // parsing is needed.
	    String [] command = {WTConstants.WTHOME + "/ant/bin/ant" + (SystemUtils.IS_OS_WINDOWS ? ".bat" : ""), "-f", WTConstants.WTHOME + "/codebase/MakeJar.xml", "custUpdate"};
	    
	    InstallHelper.executeCommand(command);
	    System.out.println("Compiled Resources");
	}

}
