/*
 * Runs the inherited LoadBase behaviour under the InstallHelper.LOAD key, so its run and done
 * markers are kept under that name.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;

public class LoadAction extends LoadBase
{
	private static IWexLogger logger = WexLogger.getLogger(LoadAction.class) ;
	  
	public LoadAction() {
		setAction(InstallHelper.LOAD);
	}
}
