/*
 * Adds an xconf file to the configuration or removes it, as set by setters called before
 * runAction. runAction resolves the setXconf path under WTHOME, then calls uninstall if remove is
 * set and install otherwise. In both directions addToSiteXconf picks a site include over a
 * declarative xconf.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.ptc.windchill.structconf.IncludeXconfFile;
import com.ptc.windchill.structconf.InstallDeclarativeXconfFile;
import com.ptc.windchill.structconf.Propagate;
import com.ptc.windchill.structconf.StructConfManager;
import com.ptc.windchill.structconf.StructConfManagerCommand;
import com.ptc.windchill.structconf.xconf.Paths;
import com.ptc.windchill.structconf.xconf.UpdateXconf;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class XConfAction extends AbstractAction{
	
	public XConfAction() {
		super();
		setAction(InstallHelper.XCONF);
	}
	
	Collection<StructConfManagerCommand> commands = new ArrayList<StructConfManagerCommand>();
	String xconf;
	boolean addToSiteXconf=false;
	boolean remove = false;
	
	public void setXconf(String xconf) {
		this.xconf = xconf;
	}
	
	public void setRemove(boolean remove) {
		this.remove = remove;
	}
	
	public void setAddToSiteXconf(boolean addToSiteXconf) {
		this.addToSiteXconf = addToSiteXconf;
	}
	
	public void runAction() throws Exception {
		if(remove)
			System.out.println("Removing Xconf..."+xconf);
		else
			System.out.println("Adding Xconf..."+xconf);
		// The path is relative to WTHOME, so "codebase/x.xconf" becomes WTHOME +
		// "/codebase/x.xconf".
		File xconfFile = new File(WTConstants.WTHOME+"/"+xconf);
		if(remove)
			uninstall(xconfFile);
		else
			install(xconfFile);
	}
	
	public void uninstall(File xconf) throws Exception {
		UpdateXconf xconfUtil = null;
		// Uses argument 2 when addToSiteXconf is set and 1 otherwise, matching the branch install
		// takes for the same flag.
		if (addToSiteXconf) {
			xconfUtil = new UpdateXconf(2);
		} else {
			xconfUtil = new UpdateXconf(1);
		}
		xconfUtil.removeInclude(xconf.getAbsolutePath());
		xconfUtil.save();
	}
	
	public void install(File xconf) throws Exception {
		// Works on a copy so each call adds its own steps without growing the shared field.
		Collection<StructConfManagerCommand> commandsList = new ArrayList<StructConfManagerCommand>(this.commands);

		if(addToSiteXconf)
			commandsList.add(new IncludeXconfFile(xconf.getAbsolutePath(),false));
		else
			commandsList.add(new InstallDeclarativeXconfFile(xconf));
		
		// Propagate is queued after the include step, so both run in order in one execute call.
		commandsList.add(new Propagate());
		
		Paths.initThreadLocal(new File(WTConstants.WTHOME));
		StructConfManager instance = new StructConfManager();
		instance.execute(commandsList);
	}
	
	
}
