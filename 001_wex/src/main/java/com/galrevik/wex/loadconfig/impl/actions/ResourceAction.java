/*
 * Builds Windchill resource bundles from the package's source tree. runAction walks each
 * configured folder under the package path's windchill directory, collects every base .rbInfo
 * file, turns its path into a dotted bundle name relative to that folder, and runs the "bundle"
 * target of WTHOME/bin/tools2.xml through an embedded Ant project once per bundle. The folders
 * default to wtCustom and src.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.ptc.windchill.structconf.StructConfManagerCommand;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

import wt.util.WTProperties;

public class ResourceAction extends AbstractAction{
	
	public ResourceAction() {
		super();
		setAction(InstallHelper.RESOURCE);
		// setPaths replaces this whole list, so it only takes effect if called before runAction.
		paths = new ArrayList<String>();
		paths.add("wtCustom");
		paths.add("src");		
	}
	
	Collection<StructConfManagerCommand> commands = new ArrayList<StructConfManagerCommand>();
	List<String> paths;
	
	public void setPaths(List<String> paths) {
		this.paths = paths;
	}
	
	@Override
	public void runAction() throws Exception {
		System.out.println("Resource build started...");	
		buildResourcesAux(paths);
		System.out.println("Done.");
	}
	
	
	private void buildResourcesAux(List<String> paths) throws Exception {
		for(String path:paths) {
			// A folder that does not exist is not a directory, so it yields an empty list and is
			// skipped without error.
			List<File> files = addFiles(null, new File(InstallHelper.getPackagePath()+"/windchill/"+path));
			for(File file:files) {
				if(file.getAbsolutePath().indexOf(".rbInfo")==-1) continue;
				// Both separator styles become dots so the path can be matched against the dotted
				// key built in buildResource.
				String resource = file.getAbsolutePath().replace("/", ".");
				resource = resource.replace("\\", ".");
				resource  = resource.replace(".rbInfo", "");
				buildResource(resource, path);
			}
		}
	}
	
	private void buildResource(String resource, String key) throws Exception {
		// Example: package path /pkg, key src and file /pkg/windchill/src/com/x/fooRB.rbInfo give
		// resource .pkg.windchill.src.com.x.fooRB and key .pkg.windchill.src, so the substring
		// after the key and its following dot is com.x.fooRB.
		key = (InstallHelper.getPackagePath()+"/windchill/"+key).replace("/", ".").replace("\\", ".");
		if(resource.indexOf(key)==-1) return;
		resource = resource.substring(resource.indexOf(key)+key.length()+1);
		buildResources(resource);
	}
	
	
	public List<File> addFiles(File dir){
		return addFiles(null, dir);
	}
	
	/**
	 * One list is shared by the whole recursion: the first call creates it and nested calls append
	 * to it. A file is kept only if its name ends in .rbInfo and has no underscore.
	 */
	public List<File> addFiles(List<File> files, File dir){
		if(files==null)
			files = new LinkedList<File>();
		if(!dir.isDirectory()) {
			String filename = dir.getName();
			if(filename.endsWith(".rbInfo")) {
				if(!filename.contains("_"))
					files.add(dir);
			}
			return files;
		}
		for(File file:dir.listFiles()) {
			addFiles(files, file);
		}
		return files;
	}
	
	/**
	 * Builds a fresh Ant project for each bundle and fails early if the build file is missing.
	 */
	public  void buildResources(String rb) throws Exception{

		File antFile = new File(WTConstants.WTHOME+"/bin/tools2.xml");
		if(!antFile.exists())
			throw new Exception("Could not find '"+antFile+"'");
		
		Project project = new Project();
		DefaultLogger consoleLogger = new DefaultLogger();
		consoleLogger.setErrorPrintStream(System.err);
		consoleLogger.setOutputPrintStream(System.out);
		consoleLogger.setMessageOutputLevel(Project.MSG_INFO);
		project.addBuildListener(consoleLogger);
		
		//input
		project.setUserProperty("bundle.input",rb);
		try {
			//Java Home
			WTProperties thisWTProperties = WTProperties.getLocalProperties();
			String javaHome  = thisWTProperties.getProperty("wt.jdk");
			
			project.setProperty("java.home", javaHome);
			project.setProperty("JAVA_HOME", javaHome);
			// JAVA_HOME is taken from the wt.jdk Windchill property and is also set JVM-wide, so
			// it persists after the build.
			System.setProperty("JAVA_HOME", javaHome);
			
			
		}catch(Exception t) {
			throw new Exception("Failed to set properties",t);
		}
		// init must run before parse so the default tasks are defined when tools2.xml is read.
		project.init();
		ProjectHelper pHelper = ProjectHelper.getProjectHelper();
		pHelper.parse(project, antFile);
		project.executeTarget("bundle");
	}
	
}
