/*
 * Runs SQLAction over a list with one absent and one real script, then checks through ODBCHelper
 * the table that the script created.
 */
package com.galrevik.wex.loadconfig.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrevik.wex.loadconfig.impl.db.ODBCHelper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SQLActionTest {

	@Test
	void sqlActionRunsScriptsOnTheWindchillDatabase() throws Exception {
		Object sql = new Pkg("t.sql", "meta/sql.csv", "$P/missing.sql\n$P/s.sql", "s.sql",
				"CREATE TABLE T_SQL (ID INT, NAME VARCHAR(20));\nINSERT INTO T_SQL VALUES (1, 'one');\n").action("SQLAction");
		// The absent script is reported by its package path, and the run goes on to s.sql.
		assertTrue(Pkg.out(() -> Pkg.call(sql, "run")).contains("Failed to find SQL file wex/packages/t/sql/missing.sql"));
		ODBCHelper db = new ODBCHelper();
		db.makeConnection();
		// execUpdate reports the row count as text, execQueryRaw returns the rows as maps of
		// column to value, and execQuery with true returns OK.
		assertEquals("#Records 1", db.execUpdate("INSERT INTO T_SQL VALUES (2, 'two')", false));
		assertEquals(List.of(Map.of("ID", 1, "NAME", "one"), Map.of("ID", 2, "NAME", "two")), db.execQueryRaw("SELECT * FROM T_SQL ORDER BY ID", false));
		assertEquals("OK", db.execQuery("SELECT * FROM T_SQL", true));
		db.closeConnection();
	}
}
