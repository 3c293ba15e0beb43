/*
 * Runs the load actions of a package and checks what they pass to the loader, as recorded in
 * LoadFromFile.loaded, along with the lock files under wex/locks. Each meta csv lists files by $P
 * paths, which Pkg rewrites to the package folder, and blank lines and # comments may appear in
 * the list. The first test also scans a settings package whose component supplies extra
 * replacements.
 */
package com.galrevik.wex.loadconfig.impl;

import static com.galrevik.wex.loadconfig.impl.Pkg.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrevik.wex.kernel.impl.load.IsolatedClassLoader;
import com.galrevik.wex.system.impl.scan.WexScanner;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.jupiter.api.Test;

import wt.load.LoadFromFile;
import wt.method.RemoteMethodServer;
import wt.preference.ixb.handlers.forclasses.PreferenceImportHandler;
import wt.series.LoadFileBasedSeries;

class LoadActionsTest {

	static String xml(String body) {
		// The loader XML names standard12_0.dtd, and the load is expected to pass standard12_1.dtd
		// instead.
		return "<?xml version=\"1.0\"?><!DOCTYPE NmLoader SYSTEM \"standard12_0.dtd\"><NmLoader>" + body + "</NmLoader>";
	}

	static List<Map<String, String>> loadedBy(Pkg.Body body) throws Exception {
		// Only the records added while the body runs are returned, because loaded is shared by all
		// the tests.
		int before = LoadFromFile.loaded.size();
		body.run();
		return List.copyOf(LoadFromFile.loaded.subList(before, LoadFromFile.loaded.size()));
	}

	@Test
	void loadActionImportsAdjustedFilesOnce() throws Exception {
		// The settings package is the test classes in a loader of its own, scanned so that its
		// methods component is registered under t.settings.
		IsolatedClassLoader settings = new IsolatedClassLoader("t.settings", new URL[] { new File("target/test-classes").toURI().toURL() }, getClass().getClassLoader());
		WexScanner.scan(settings, new String[] { "com.galrevik.wex.loadconfig.settings" });
		// a.xml gets the container path written after the semicolon and b.xml gets none, while @N@
		// is replaced from the action and @LOCK@ from the settings component.
		Pkg p = new Pkg("t.load", "meta/load.csv", "# comment\n\n$P/a.xml;/Org=Demo\n$P/b.xml\n",
				"a.xml", xml("<csvPart><csvname>@N@ @LOCK@</csvname></csvPart>"), "b.xml", xml("<csvPart><csvname>@N@</csvname></csvPart>"));
		Object load = p.action("LoadAction");
		call(load, "setReplaceValue", "@N@", "Bolt");
		call(load, "setSettingWex", "t.settings");
		List<Map<String, String>> got = loadedBy(() -> call(load, "run"));
		assertEquals(2, got.size());
		// The result is Bolt locked because @LOCK@ was read while the load-run lock existed, so
		// the settings are fetched during the run.
		assertEquals("Bolt locked", got.get(0).get("csvname"));
		assertEquals("standard12_1.dtd", got.get(0).get("dtd"));
		assertEquals("/Org=Demo", got.get(0).get("CONT_PATH"));
		assertNull(got.get(1).get("CONT_PATH"));
		// After a run the done lock remains and the run lock is gone.
		assertTrue(new File(Pkg.HOME, "wex/locks/t.load/load-done-1.0").exists());
		assertFalse(new File(Pkg.HOME, "wex/locks/t.load/load-run-1.0").exists());
		// A second run is skipped with a message because the done lock exists, and setNoCheck then
		// makes it load both files again.
		assertTrue(Pkg.out(() -> assertEquals(0, loadedBy(() -> call(load, "run")).size())).contains("previously completed"));
		call(load, "setNoCheck");
		assertEquals(2, loadedBy(() -> call(load, "run")).size());
	}

	@Test
	void backgroundMethodServerSkipsActions() throws Exception {
		Object unload = new Pkg("t.bg", "meta/unload.csv", "$P/a.xml", "a.xml", xml("<csvPart/>")).action("UnLoadAction");
		// The method server's name is switched by reflection so the action sees a background
		// server, and the finally block restores it so later tests see MethodServer.
		FieldUtils.writeField(RemoteMethodServer.getDefault(), "serviceName", "BackgroundMethodServer", true);
		try {
			assertEquals(0, loadedBy(() -> call(unload, "run")).size());
		} finally {
			FieldUtils.writeField(RemoteMethodServer.getDefault(), "serviceName", "MethodServer", true);
		}
		// A skipped action leaves no done lock.
		assertFalse(new File(Pkg.HOME, "wex/locks/t.bg/unload-done-1.0").exists());
	}

	@Test
	void unloadActionImportsUnloadCsv() throws Exception {
		Object unload = new Pkg("t.unload", "meta/unload.csv", "$P/u.xml", "u.xml", xml("<csvDelete><csvnumber>U-1</csvnumber></csvDelete>")).action("UnLoadAction");
		List<Map<String, String>> got = loadedBy(() -> call(unload, "run"));
		assertEquals("U-1", got.get(0).get("csvnumber"));
	}

	@Test
	void loadPreferenceImportsPrefsCsv() throws Exception {
		call(new Pkg("t.prefs", "meta/prefs.csv", "$P/p.xml", "p.xml",
				"<preferences><preference name=\"/t/prefs\" level=\"site\" value=\"on\"/></preferences>").action("LoadPreference"), "run");
		// The site level maps to the key prefix 2 with an empty qualifier.
		assertEquals("on", PreferenceImportHandler.preferences.get("2||/t/prefs"));
	}

	@Test
	void seriesActionReadsBothCsvs() throws Exception {
		// The missing series file is passed over and the next one still loads, and both
		// load-series.csv and read-series.csv are read.
		call(new Pkg("t.series", "meta/load-series.csv", "# series\n\n$P/missing.series\n$P/l.series", "meta/read-series.csv", "$P/r.series",
				"l.series", "TLoad=A,B", "r.series", "TRead=1,2").action("LoadFileBasedSeriesAction"), "run");
		assertEquals(List.of("A", "B"), LoadFileBasedSeries.series.get("TLoad"));
		assertEquals(List.of("1", "2"), LoadFileBasedSeries.series.get("TRead"));
	}
}
