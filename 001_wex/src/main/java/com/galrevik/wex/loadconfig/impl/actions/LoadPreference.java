/*
 * Loads preference files listed in the preferences meta CSV, reusing LoadBase's listing but
 * replacing the per-file step. Each path goes to ImportPreference as an -importfile argument, with
 * no temporary copy, text substitution or container.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.load.impl.binding.WexLoader.WexLoadData.WexLoadFile;
import com.galrevik.wex.loadconfig.impl.actions.preference.ImportPreference;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;

public class LoadPreference extends LoadBase
{
	public LoadPreference() {
		setAction(InstallHelper.PREFS);
	}
	  
	  
	private static IWexLogger logger = WexLogger.getLogger(LoadPreference.class) ;
	
	@Override
	public void loadFile(WexLoadFile loadFile) throws Exception
	  {
	  	logger.trace("=>loadFile {0}",loadFile.getFile())  ;
	  	String file = loadFile.getFile();
	  	
	  	// A path that exists as given is used unchanged; otherwise it is taken relative to the
	  	// Windchill home.
	  	if ( ! new File(file).exists() ) {
	  		file = WTConstants.WTHOME + "/" + file ; 
	  	}
	  	String[] args = {"-importfile=" + file};
	  	ImportPreference.main(args);
	  	logger.trace("<=loadFile {0}",loadFile.getFile());
	  }	  

	  
}
