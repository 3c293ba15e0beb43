/*
 * Runs the data loads listed in a per-action meta CSV. Each non-comment line names an XML file
 * relative to the Windchill home and may name a target container. runAction reads the list through
 * readcsv and hands each entry to loadFile. loadFile copies the file to a temporary XML with text
 * substitutions from adjusteXMLAux, imports that copy through LoadFromFile with the container as
 * CONT_PATH, and deletes the copy. The replace map is shared across calls; it may be filled
 * through the setters before running or by the settings module named in settingWex.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.kernel.api.invoke.WexInvoker;
import com.galrevik.wex.load.impl.binding.WexLoader.WexLoadData.WexLoadFile;
import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;
import com.galrevik.wex.wt.framework.commons.system.WindchillSystemInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import wt.load.LoadFromFile;

public class LoadBase extends AbstractAction
{
	  private static IWexLogger logger = WexLogger.getLogger(LoadAction.class) ;
	  protected String settingWex = null;
	  
	  /**
	   * Maps literal search strings to their replacements. Entries merged from the settings module
	   * stay in the map for later files.
	   */
	  protected HashMap<String, String> replace = new HashMap<String, String>();

	  
	public HashMap<String, String> getReplace() {
		return replace;
	}

	public void setReplace(HashMap<String, String> replace) {
		this.replace = replace;
	}
	
	public void setReplaceValue(String key, String value) {
		replace.put(key, value);
	}

	public String getSettingWex() {
		return settingWex;
	}

	public void setSettingWex(String settingWex) {
		this.settingWex = settingWex;
	}

	protected void loadFile(WexLoadFile loadFile) throws Exception
	  {
	  	logger.trace("=>loadFile {0}",loadFile.getFile())  ;
	  	try
	    {
	      Hashtable<String, String> params = new Hashtable<>();
	      
	      // A null or empty container adds no CONT_PATH, so the import runs without a container
	      // context.
	      if (loadFile.getContainer() != null ) {
	      	String container = loadFile.getContainer();
	        if (container != null && !container.isEmpty()) {
	        	
	        	params.put("CONT_PATH", container);
	        	logger.trace("loadFile - adding container {0}", container) ;  
	        	
	        }
	      }
	      
	      // Here the CSV path is always taken relative to the Windchill home, even when it would
	      // exist as given.
	      String file = WTConstants.WTHOME + "/" + loadFile.getFile(); 
	      
	      logger.info(file) ;
	      Path adjustedFile = adjustXMLFile(file);
	      logger.warn("Loading file... {0} {1}", file, params) ;
	      try {
	        LoadFromFile.doFileImport(adjustedFile.toFile().getAbsolutePath(), null, null, null, null, null, params);
	      } finally {
	        // The temporary copy is deleted whether or not the import succeeds.
	        Files.delete(adjustedFile);
	      }
	      logger.warn("OK") ;
	      logger.trace("<=loadFile {0}",loadFile.getFile());
	    
	    } catch (Exception e) {
	    	   logger.error("Load failed {0} {1}", loadFile.getFile(), e) ;
	    	   // Rethrown after logging, so runAction stops at the first failing file and later
	    	   // entries are not loaded.
	    	   throw e;
	    }
	  }
	  	  
	  public void runAction() throws  Exception
	  {
	    logger.trace("=>runAction");
	    
	    try
	    {
	    		    
	      File metaFile = getMetaCsv(action);
	      // No meta file for this action means there is nothing to load.
	      if (metaFile == null) {
	        return;
	      }
	      
	 	  List<WexLoadFile> loadFiles = readcsv(metaFile);
	 	  
	 	  for (WexLoadFile loadFile : loadFiles)
	 	  {
	 		  loadFile(loadFile);  
	 	  }
	    }
	    catch (Exception e) {
	      logger.warn("load failed to load {0}", e);
	      throw e;
	    
	    } finally {
	    }
	    
	    logger.trace("<=runAction");
	  }
	  
	  protected List<WexLoadFile> readcsv(File metaFile) throws IOException
	  {
		List<String> lines = FileUtils.readLines(metaFile, "UTF-8");
		
		List<WexLoadFile> loadFiles = new ArrayList<>();
		
	    for (String line : lines)
	    {
	      line = line.trim();
	      if ((!line.isEmpty()) && (!line.startsWith("#")))
	      {
	        WexLoadFile wexLoadFile = new WexLoadFile();
	        String[] result = line.split(";");
	        // A line made only of separators, such as ";", splits into zero fields and yields an
	        // entry with a null file.
	        if (result.length >= 1) {
	        	wexLoadFile.setFile(result[0]);
	        }
	        // Example: "data/parts.xml;Site" gives file data/parts.xml and container Site.
	        // "data/parts.xml" alone, or a line with three fields, leaves the container null.
	        if (result.length == 2) {
	          wexLoadFile.setContainer(result[1]);
	        }
	          
	        loadFiles.add(wexLoadFile);
	      }
	    }
	    return loadFiles;
	  }
	  
	  protected String adjusteXMLAux(String content) {
		  
		  WindchillSystemInfo windchillSystemInfo = WindchillSystemInfo.newWindchillSystemInfo();
		  String wcVersion = windchillSystemInfo.getRelease();
		  
		  if ( settingWex != null ) {
			  try {
				  Map<String, String> values;
				
					// The settings are fetched again for every file and merged over existing
					// entries with the same key. If the call fails, a message is printed and the
					// current map is used as it is.
					values = (Map<String, String>)WexInvoker.invoke(settingWex, "methods.getSettings");
					replace.putAll(values);
			  }
			  catch (Exception e) {
				  System.out.println("Setting wex not available " + settingWex);			  
			  }
		  }
		  
		  // Each key is replaced literally wherever it occurs, one key at a time in the map's
		  // iteration order.
		  for (String key : replace.keySet()) {
			  content = content.replace (key, replace.get(key));
		  }
		  
		  
		  // On a 12.1 release, the 12.0 DTD reference is rewritten to the 12.1 one before import.
		  if ( wcVersion.startsWith("12.1")) {
			  content = content.replaceAll("standard12_0.dtd", "standard12_1.dtd");
		  }
		  
		  return content;
	  }
	  protected Path adjustXMLFile(String file) throws IOException {
		  
		  Path path = Paths.get(file);
		  
		  // The file is created in the default temporary directory with an .xml suffix. The caller
		  // owns it and must delete it.
		  Path tempFile = Files.createTempFile("", ".xml");

		  Charset charset = StandardCharsets.UTF_8;
		  
		  // The whole file is read into memory, decoded as UTF-8, and later re-encoded as UTF-8.
		  String content = new String(Files.readAllBytes(path), charset);
		  
		  content = adjusteXMLAux(content);
		  
		  Files.write(tempFile, content.getBytes(charset));
		  
		  return tempFile;
		  
	  }
	  
}
