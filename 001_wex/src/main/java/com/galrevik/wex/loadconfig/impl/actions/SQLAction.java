/*
 * Runs SQL scripts listed in the action's "sql" meta csv against a database connection from
 * ODBCHelper. Each line of that file names a script path, tried first as given and then relative
 * to WTHOME; scripts that cannot be found are reported and skipped. All scripts run in file order
 * through one MyBatis ScriptRunner on a single connection, which is closed in the finally block.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.galrevik.wex.loadconfig.impl.db.ODBCHelper;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.sql.Connection;

import org.apache.commons.io.FileUtils;
import org.apache.ibatis.jdbc.ScriptRunner;

public class SQLAction extends AbstractAction{
	
	private static IWexLogger logger = WexLogger.getLogger(LoadAction.class);
	public static SQLAction instance = new SQLAction();
	
	public SQLAction() {
		super();
		setAction(InstallHelper.SQL);
	}
	
	@Override
	public void runAction() throws Exception {
		logger.trace("=>runAction");
		ODBCHelper odbcHelper = new ODBCHelper();
		Connection con = null;
		try {
				
				//Find the sql meta csv
				File metaFile = getMetaCsv("sql");
				// Without a meta file there is nothing to run, and no connection is opened.
				if(metaFile==null)
					return;
				
				con = odbcHelper.makeConnection();
				ScriptRunner scriptRunner = new ScriptRunner(con);
				
				
				for(String line:FileUtils.readLines(metaFile,"UTF-8")) {
					//here the file to call
					File file = new File(line);
					String orgLine = line;
					// Falls back to treating the line as a path relative to WTHOME.
					if(!file.exists()) {
						line = WTConstants.WTHOME+"/"+line;
					}
					file = new File(line);
					if(!file.exists()) {
						System.out.println("Failed to find SQL file "+orgLine);
						continue;
					}
					
					Reader reader = new BufferedReader(
				                new FileReader(line));
					// The reader is closed even when the script fails, before the exception ends
					// the loop.
					try {
						scriptRunner.runScript(reader);
					}finally {
						reader.close();
					}
				}
				
		 }catch(Exception e) {
			 logger.warn("sql failed to run {0}", e);
			 throw e;
		 } finally {
			 if (con != null) {
				 odbcHelper.closeConnection();
			 }
		 }
		 
		
		logger.trace("<=runAction");
	}
	
	

}
