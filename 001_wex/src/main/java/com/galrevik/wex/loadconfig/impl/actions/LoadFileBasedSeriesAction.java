/*
 * Feeds series definition files to LoadFileBasedSeries. runAction first processes the files listed
 * in the load-series meta CSV, then those in read-series, passing each path to the same static
 * processLoadFile method through reflection. A failure in the first list stops the run before the
 * second list is read.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.io.FileUtils;

import wt.series.LoadFileBasedSeries;

public class LoadFileBasedSeriesAction extends AbstractAction
{
	  private static IWexLogger logger = WexLogger.getLogger(LoadAction.class) ;

	  public static LoadFileBasedSeriesAction instance = new LoadFileBasedSeriesAction();
	  
	  public LoadFileBasedSeriesAction() {
		  setAction(InstallHelper.LFBS);
	  }
	  
	  public void runAction() throws  Exception {
	    logger.trace("=>runAction");
	    
	    try
	    {
	      exec("load-series", "processLoadFile");  
	      exec("read-series", "processLoadFile");
	    }
	    catch (Exception e) {
	      logger.warn("LoadFileBasedSeries failed to run {0}", e);
	      throw e;
	    
	    } finally {
	      
	    }
	    
	    logger.trace("<=runAction");
	  }
	  
	  private void exec(String filename, String method) throws Exception{
		    
		    // A missing meta file skips that list without raising an error.
		    File metaFile = getMetaCsv(filename);
		    
		    if ( metaFile == null) {
		    	return;
		    }
	        
	        List<String> lines = FileUtils.readLines(metaFile, "UTF-8");
	 	   
	 	   for(String line : lines) {
	 		   line = line.trim();
	 		   if ( line.isEmpty() || line.startsWith("#") ) {
	 			   continue;
	 		   }
	 		   // A path that does not exist as given, whether relative or absolute, is retried
	 		   // under the Windchill home. A path that is still missing is reported and skipped,
	 		   // not treated as an error.
	 		   if ( ! new File(line).exists() ) {
	 			   line = WTConstants.WTHOME  + "/" + line;
	 		   }
	 		   
			    if ( !new File(line).exists() ) {
			    	System.out.println ("Cannot find: " + line);
			    	continue;
			    }
			    
			    invokeMethod(method, line);
	 		   
	 	   }
	  }
	  
	  private void invokeMethod(String methodName, String filePath ) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException {

	      // Looks up a declared method taking one String, which may be non-public, so
	      // setAccessible is needed. The null target in invoke requires the method to be static.
	      Method method = LoadFileBasedSeries.class.getDeclaredMethod(methodName, String.class);
	      method.setAccessible (true);
	      method.invoke (null, filePath);
	  }
}
