/*
 * Drives the ImportPreference command-line tool with generated preference files and checks what it
 * prints, the log files it names, and the values it leaves in PreferenceImportHandler.preferences.
 * Keys in that map read level|qualifier|name, where the test expects 2 for site and 16 for user.
 * Each call loads the tool in a fresh Pkg because its settings are static, so the options of one
 * call do not carry into the next.
 */
package com.galrevik.wex.loadconfig.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wt.fc.PersistenceHelper;
import wt.org.WTUser;
import wt.preference.ixb.handlers.forclasses.PreferenceImportHandler;

class ImportPreferenceTest {

	@TempDir
	Path dir;

	/**
	 * This is a shared static map, so the values of earlier imports stay visible across all calls
	 * of the test.
	 */
	final Map<String, String> prefs = PreferenceImportHandler.preferences;

	/** Runs the tool as from the command line, in a package of its own (its settings are static). */
	static String main(String... args) throws Exception {
		Pkg p = new Pkg("t.importpref");
		// The cast to Object passes the array as the single argument of main instead of spreading
		// it as varargs.
		return Pkg.out(() -> Pkg.call(p.cls("actions.preference.ImportPreference"), "main", (Object) args));
	}

	/** A preference file of (level, qualifier, name, value) rows. */
	String file(String name, String... rows) throws Exception {
		StringBuilder xml = new StringBuilder("<preferences>");
		// Rows come four at a time, and each group becomes one preference element.
		for (int i = 0; i < rows.length; i += 4) {
			xml.append(String.format("<preference level='%s' qualifier='%s' name='%s' value='%s'/>", rows[i], rows[i + 1], rows[i + 2], rows[i + 3]));
		}
		// writeString returns the path, so the result reads -importfile= followed by the file in
		// the temp folder.
		return "-importfile=" + Files.writeString(dir.resolve(name), xml + "</preferences>");
	}

	static String log(String out, String name) throws Exception {
		// The tool prints the path of its log, which must sit in the home's logs folder and be
		// named by the given prefix, an underscore, eight digits, an underscore and four digits.
		Matcher m = Pattern.compile("logged in file (\\S+)").matcher(out);
		assertTrue(m.find(), out);
		File log = new File(m.group(1));
		assertEquals(new File(Pkg.HOME, "logs"), log.getParentFile());
		assertTrue(log.getName().matches(name + "_\\d{8}_\\d{4}\\.txt"), log.getName());
		return Files.readString(log.toPath());
	}

	@Test
	void importPreferenceFromCommandLine() throws Exception {
		// The user is saved first, so the user-level row has a user to belong to.
		PersistenceHelper.manager.save(WTUser.newWTUser("t-pref-user"));
		String out = main(file("a.xml", "site", "", "/t/ip/site", "1", "user", "t-pref-user", "/t/ip/user", "u"));
		assertTrue(out.contains("All objects were imported successfully"), out);
		assertTrue(log(out, "PreferenceImport").contains("16|t-pref-user|/t/ip/user = u"));
		assertEquals("1", prefs.get("2||/t/ip/site"));

		String conflicting = file("b.xml", "site", "", "/t/ip/site", "2", "site", "", "/t/ip/other", "o");
		out = main(conflicting);
		// A new value for an existing site preference is a conflict, and the file is then held
		// back, so even the new /t/ip/other is not imported.
		assertTrue(out.contains("Conflicts found"), out);
		assertTrue(log(out, "PreferenceImportConflicts").contains("/t/ip/site"));
		assertEquals("1", prefs.get("2||/t/ip/site"));
		assertNull(prefs.get("2||/t/ip/other"));

		// With -skipUnresolvedConflicts the conflicting row keeps its value 1 and the other row
		// goes in.
		out = main(conflicting, "-skipUnresolvedConflicts", "-debug=2");
		assertTrue(log(out, "PreferenceImport").contains("2||/t/ip/other = o"), out);
		assertEquals("1", prefs.get("2||/t/ip/site"));
		assertEquals("o", prefs.get("2||/t/ip/other"));

		String both = file("c.xml", "site", "", "/t/ip/s2", "s", "user", "t-pref-user", "/t/ip/u2", "u");
		// -importSiteLevel limits the import to the site rows, and the user row goes in only when
		// -importUserLevel names that user.
		assertTrue(main(both, "-importSiteLevel").contains("imported successfully"));
		assertEquals("s", prefs.get("2||/t/ip/s2"));
		assertNull(prefs.get("16|t-pref-user|/t/ip/u2"));
		main(both, "-importUserLevel=t-pref-user");
		assertEquals("u", prefs.get("16|t-pref-user|/t/ip/u2"));

		// An applyTo option given without an importFrom option is refused with a message.
		assertTrue(main(both, "-applyToSiteLevel").contains("The applyTo<level> parameter can only be used if the call has an -importFrom<level>"));
	}
}
