/*
 * Puts the wex ootb directory at the front of the Windchill classpath through WtClasspathUpdater
 * and propagates the change. Any failure is logged and rethrown.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.kernel.impl.logging.WexKernelLogger;
import com.galrevik.wex.kernel.impl.logging.WexKernelLogger.WLevel;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wcom.legacy.impl.classpath.WtClasspathUpdater;

public class PathAction extends AbstractAction
{

 /**
  * The wt.home and dir.sep tokens are passed to the updater unexpanded.
  */
 private static final String OOTB_CLASSPATH = "$(wt.home)$(dir.sep)wex$(dir.sep)ootb";
  
  public PathAction() {
  	setAction(InstallHelper.PATH);
  }
  
  private static final WexKernelLogger logger = WexKernelLogger.getLogger(PathAction.class);
  
  
  public void runAction() throws Exception
  {
    
	  try
	  {
        logger.log(WLevel.INFO, "Adjusting classpath...");
        WtClasspathUpdater instance = WtClasspathUpdater.newWtClasspathUpdater();
        instance.addFirst(OOTB_CLASSPATH);
        instance.propagate();
        
	  } catch (Exception e) {
    	logger.log(WLevel.ERROR, e, "Failed to add element to the classpath") ;
    	throw e;
      }
	        
  }
   
}
