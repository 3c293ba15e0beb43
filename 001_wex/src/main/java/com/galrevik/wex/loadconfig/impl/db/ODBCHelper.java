/*
 * Runs raw SQL through one JDBC connection taken from the current MethodContext's WTConnection.
 * makeConnection must be called first because it is the only place that sets the shared con field,
 * which every exec method then uses. The work is ended with closeConnection, which commits and
 * closes, or with rollback, which undoes and closes. Queries come back as row maps or as their
 * string form, and updates come back as a row count text.
 */
package com.galrevik.wex.loadconfig.impl.db;

import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wt.method.MethodContext;
import wt.pom.WTConnection;

public class ODBCHelper {

	private static IWexLogger logger = WexLogger.getLogger(ODBCHelper.class);

	Connection con;

	public Connection makeConnection() throws Exception {
		con = getConnection();
		return con;
	}

	public void closeConnection() throws Exception {
		con.commit();
		con.close();
	}

	public void rollback() throws Exception {
		con.rollback();
		con.close();
	}

	/**
	 * Returns "OK" when noFeedback makes execQueryRaw return null; otherwise the list's toString,
	 * e.g. one row with column ID=1 gives "[{ID=1}]".
	 */
	public String execQuery(final String query, boolean noFeedback) throws Exception {
		List<Map<String, Object>> result = execQueryRaw(query, noFeedback);
		if (result == null)
			return "OK";
		return result + "";
	}

	public String execUpdate(final String query, boolean noFeedback) throws Exception {
		logger.trace("Query {0}",query);

		try (Statement stmt = con.createStatement()) {
			int result = stmt.executeUpdate(query);
			logger.trace("result {0}", result);
			if (noFeedback)
				return null;
			// For example, an update touching 3 rows returns "#Records 3".
			return "#Records "+result;
		}
	}

	public boolean execute(final String query) throws Exception {

		logger.trace("execute {0} {1}", query);
		try (Statement stmt = con.createStatement()) {
			return stmt.execute(query);
		}

	}

	/**
	 * The query is run and every row is read even when noFeedback is true; only the returned list
	 * is dropped.
	 */
	public List<Map<String, Object>> execQueryRaw(final String query, boolean noFeedback) throws Exception {
		logger.trace("execQueryRaw {0} {1}", query, noFeedback);
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(query);
		logger.trace("ResultSet {0}", rs);
		ResultSetMetaData md = rs.getMetaData(); // column meta data
		int columns = md.getColumnCount(); // get the number of column
		List<Map<String, Object>> resultData = new ArrayList<>();
		HashMap<String, Object> row = null;
		while (rs.next())
		{
			// Each row is keyed by column name, so if two columns share a name the later one
			// overwrites the earlier in that row's map.
			row = new HashMap<String, Object>();
			for(int i =1; i <= columns; ++i)
			{
				row.put(md.getColumnName(i), rs.getObject(i)); //lege die Column Daten in der HashMap ab
				logger.trace("Row: {0} {1}", md.getColumnName(i), rs.getObject(i));
			}
			resultData.add(row); // lege die befüllte Map in die Arraylist
		}
		rs.close();
		stmt.close();
		if (noFeedback)
			return null;
		return resultData;
	}

	public void execUpdate(final String query) throws Exception {

		try (Statement stmt = con.createStatement()) {
			stmt.executeUpdate(query);
		}
	}

	private Connection getConnection() throws Exception {
		return ((WTConnection)MethodContext.getContext().getConnection()).getConnection();
	}
}
