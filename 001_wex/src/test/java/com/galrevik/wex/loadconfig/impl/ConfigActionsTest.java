/*
 * Runs the configuration actions of a package against the test home and checks the files they
 * write: bundle logs, xconf declarations, wt.properties entries, the custom MVC file, the
 * classpath and the ant logs. Each action comes from a Pkg, so it lives in its own
 * IsolatedClassLoader and is driven only through Pkg.call by reflection. The run helper calls
 * setNoCheck before every run, so a run is not skipped because an earlier one has completed.
 */
package com.galrevik.wex.loadconfig.impl;

import static com.galrevik.wex.loadconfig.impl.Pkg.call;
import static com.galrevik.wex.loadconfig.impl.Pkg.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wcom.legacy.impl.classpath.WtClasspathUpdater;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigActionsTest {

	/**
	 * This path is relative to a home folder, and is resolved against Pkg.HOME by read and against
	 * the other home in the classpath test.
	 */
	static final String WT_PROPERTIES = "codebase/wt.properties";

	/** Runs the action again and again, after the setters given as (name, value) pairs. */
	static void run(Object a, Object... setters) throws Exception {
		// Setters come as flat name and value pairs, so an odd count fails on setters[i + 1].
		call(a, "setNoCheck");
		for (int i = 0; i < setters.length; i += 2) {
			call(a, (String) setters[i], setters[i + 1]);
		}
		call(a, "run");
	}

	@Test
	void resourceActionBuildsEachBundle() throws Exception {
		// Files under both windchill/src and windchill/wtCustom become bundles named by their
		// package path, while the _de locale file must not appear as a bundle of its own.
		run(new Pkg("t.rb", "windchill/src/com/acme/AcmeRB.rbInfo", "a.value=A", "windchill/src/com/acme/AcmeRB_de.rbInfo", "a.value=A",
				"windchill/wtCustom/com/acme/CustomRB.rbInfo", "c.value=C").action("ResourceAction"));
		String log = read("logs/bundles.log");
		assertTrue(log.contains("com.acme.AcmeRB\n") && log.contains("com.acme.CustomRB\n"), log);
		assertFalse(log.contains("AcmeRB_de"));
	}

	@Test
	void xconfActionInstallsAndRemoves() throws Exception {
		Pkg p = new Pkg("t.xconf", "x.xconf", "<Configuration><Property name=\"t.xconf.on\" default=\"yes\"/></Configuration>");
		// The xconf is given relative to the home, but the declarations are checked for its
		// absolute path.
		String xconf = "wex/packages/t/xconf/x.xconf", path = new File(Pkg.HOME, xconf).getAbsolutePath();
		run(p.action("XConfAction"), "setXconf", xconf);
		assertTrue(read("declarations.xconf").contains(path));
		// Installing also carries the declared default of the property into wt.properties.
		assertTrue(read(WT_PROPERTIES).contains("t.xconf.on=yes"));
		// With setAddToSiteXconf the reference to the xconf lands in site.xconf.
		run(p.action("XConfAction"), "setXconf", xconf, "setAddToSiteXconf", true);
		assertTrue(read("site.xconf").contains(path));
		// Removal runs once with the flags of each install, one for declarations.xconf and one for
		// site.xconf, and the check that follows covers both files.
		run(p.action("XConfAction"), "setXconf", xconf, "setRemove", true);
		run(p.action("XConfAction"), "setXconf", xconf, "setAddToSiteXconf", true, "setRemove", true);
		assertFalse(read("declarations.xconf").contains(path) || read("site.xconf").contains(path));
	}

	@Test
	void addPropertyActionAddsRemovesAndTargets() throws Exception {
		// The same action object is reused across runs, so setRemove is set back to false
		// explicitly before the later add to another file.
		Object a = new Pkg("t.prop").action("AddPropertyAction");
		call(a, "setProperty", "t.prop.list", "a");
		run(a);
		call(a, "setProperty", "t.prop.list", "b");
		run(a);
		// Two adds to one property append their values: a and then b give a,b, and removing a
		// leaves b.
		assertTrue(read(WT_PROPERTIES).contains("t.prop.list=a,b\n"));
		call(a, "setProperty", "t.prop.list", "a");
		run(a, "setRemove", true);
		assertTrue(read(WT_PROPERTIES).contains("t.prop.list=b\n"));
		call(a, "setProperty", "t.prop.other", "o");
		// With a target file other than wt.properties, the property goes into site.xconf as an
		// overridable entry that names the file relative to the home, and wt.properties stays
		// untouched.
		run(a, "setRemove", false, "setTargetFile", new File(Pkg.HOME, "codebase/other.properties"));
		assertTrue(read("site.xconf").contains("name=\"t.prop.other\" overridable=\"true\" targetFile=\"codebase/other.properties\" value=\"o\""));
		assertFalse(read(WT_PROPERTIES).contains("t.prop.other"));
	}

	@Test
	void addCustomMvcAddsOnceAndRemoves() throws Exception {
		Object a = new Pkg("t.mvc").action("AddCustomMVC", "config/mvc/t-mvc.xml");
		String mvc = "codebase/config/mvc/custom.xml", resource = "resource=\"config/mvc/t-mvc.xml\"";
		run(a);
		// A second run does not add the resource again and prints a notice instead.
		assertTrue(Pkg.out(() -> run(a)).contains("Resource already added"));
		// Split with limit -1 keeps trailing empty parts, so the count of pieces minus one is the
		// number of matches: one match gives two pieces and so 1.
		assertEquals(1, read(mvc).split(resource, -1).length - 1);
		run(a, "setRemove", true);
		assertFalse(read(mvc).contains(resource));
	}

	@Test
	void pathActionPropagatesOnlyChanges() throws Exception {
		// An updater built on another home changes only that home: starting from a, adding o.jar
		// last gives a$(path.sep)o.jar there, and this home's wt.properties gets no o.jar.
		File other = new File(Pkg.HOME, "other-home");
		new File(other, "codebase").mkdirs();
		Files.writeString(new File(other, WT_PROPERTIES).toPath(), "wt.java.classpath=a\n");
		for (String xconf : new String[] { "site.xconf", "declarations.xconf" }) {
			Files.writeString(new File(other, xconf).toPath(), "<Configuration/>");
		}
		WtClasspathUpdater elsewhere = WtClasspathUpdater.newWtClasspathUpdater(other);
		elsewhere.addLast("o.jar");
		assertTrue(elsewhere.propagate());
		assertTrue(Files.readString(new File(other, WT_PROPERTIES).toPath()).contains("wt.java.classpath=a$(path.sep)o.jar"));
		assertFalse(read(WT_PROPERTIES).contains("o.jar"));

		String ootb = "$(wt.home)$(dir.sep)wex$(dir.sep)ootb";
		// PathAction puts the wex ootb folder first on the classpath, followed by the home.
		run(new Pkg("t.path").action("PathAction"));
		assertTrue(read(WT_PROPERTIES).contains("wt.java.classpath=" + ootb + "$(path.sep)$(wt.home)"));
		WtClasspathUpdater updater = WtClasspathUpdater.newWtClasspathUpdater();
		updater.addFirst(ootb);
		// Adding an entry that is already first changes nothing, so propagate reports false, while
		// adding t.jar and then removing it each report true.
		assertFalse(updater.propagate());
		updater.addLast("t.jar");
		assertTrue(updater.propagate());
		assertTrue(read(WT_PROPERTIES).contains("$(path.sep)t.jar\n"));
		updater.remove("t.jar");
		assertTrue(updater.propagate());
		assertFalse(read(WT_PROPERTIES).contains("t.jar"));
	}

	@Test
	void antActionsRunTheHomesAnt() throws Exception {
		// Each ant-based action writes the ant target it ran into its own log under logs.
		run(new Pkg("t.makejar").action("MakeJarAction"));
		assertTrue(read("logs/makejar.log").contains("custUpdate"));
		run(new Pkg("t.safearea").action("SafeAreaAction"));
		assertTrue(read("logs/swmaint.log").contains("installSiteChanges"));
		// executeCommand throws for an unknown ant target, so ant failures surface as exceptions.
		assertThrows(Exception.class, () -> InstallHelper.executeCommand(new String[] { Pkg.HOME + "/ant/bin/ant", "-f", Pkg.HOME + "/bin/swmaint.xml", "noSuchTarget" }));
	}
}
