/*
 * Adds or removes a property value, either through structconf commands or by editing a given xconf
 * file directly. runAction logs the mode and then calls install with the stored name and value.
 * remove takes precedence over targetFile. With a target file, UpdateXconf writes and saves the
 * value and returns without propagating. Otherwise an AddToProperty or RemoveFromProperty command
 * is followed by Propagate, and the list is run by a StructConfManager against WTHOME.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.ptc.windchill.structconf.AddToProperty;
import com.ptc.windchill.structconf.Propagate;
import com.ptc.windchill.structconf.RemoveFromProperty;
import com.ptc.windchill.structconf.StructConfManager;
import com.ptc.windchill.structconf.StructConfManagerCommand;
import com.ptc.windchill.structconf.xconf.Paths;
import com.ptc.windchill.structconf.xconf.UpdateXconf;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class AddPropertyAction extends AbstractAction
{
	public AddPropertyAction() {
		setAction(InstallHelper.PROPERTY);
	}
	
	/**
	 * Preset commands that each install puts ahead of its own; they are copied, not changed.
	 */
	Collection<StructConfManagerCommand> commands = new ArrayList<>();
	
	String name;
	String value;
	boolean remove = false;
	File targetFile = null;
	
	public void setProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public void setRemove(boolean remove) {
		this.remove = remove;
	}
	
	public void setTargetFile(File targetFile) {
		this.targetFile = targetFile;
	}
	
	@Override
	public void runAction() throws Exception {
		  if (remove) {
			  System.out.println("Remove property started..." + name + " " + value);  
		  } else {
			  System.out.println("Add property started..." + name + " " + value);  
		  } 
			install(name, value);
	}
		
	public void install(String name, String value) throws Exception
	{
		// Copying keeps the add/remove and Propagate entries out of the shared field, so repeated
		// installs do not pile up commands.
		Collection<StructConfManagerCommand> commandsList = new ArrayList<>(commands);
		
		if (remove) {
			commandsList.add(new RemoveFromProperty(name, value));
		} else if (targetFile != null) {
			System.out.println("Adding property with target file");
			
			UpdateXconf xconfUtil = new UpdateXconf(2) ;
		    xconfUtil.addOrUpdate(name, value, targetFile);
		    xconfUtil.save();
		    return;
		} else {
			commandsList.add(new AddToProperty(name, value));
		}
		
		// Propagate goes last, after the property change.
		commandsList.add(new Propagate());
		
		// Sets the thread-local WTHOME root before the manager is built and run.
		Paths.initThreadLocal(new File(WTConstants.WTHOME));
		
		StructConfManager instance = new StructConfManager();
		
		instance.execute(commandsList);
	}
}
