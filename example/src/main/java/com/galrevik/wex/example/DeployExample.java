/*
 * Copies a template home, points wt.home at the copy and boots the delivery-files package in its
 * own IsolatedClassLoader. Then, for each install action, it creates the action by reflection,
 * applies an optional setter, runs it and prints evidence read back from files, static fields or
 * the database. The static loader and home are set in main and used by every helper, so action,
 * read, line and rows depend on main's first steps.
 */
package com.galrevik.wex.example;

import com.galrevik.wex.delivery.files.impl.bootstrap.WexBootstrap;
import com.galrevik.wex.kernel.impl.bootstrap.IWexBootstrap;
import com.galrevik.wex.kernel.impl.load.IsolatedClassLoader;
import com.galrevik.wex.loadconfig.impl.actions.LoadAction;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Comparator;
import java.util.stream.Stream;

import wt.load.LoadFromFile;
import wt.method.MethodContext;
import wt.pom.WTConnection;
import wt.preference.ixb.handlers.forclasses.PreferenceImportHandler;
import wt.series.LoadFileBasedSeries;

/**
 * Does the host's part: a Windchill home (the stand-in's template) and the kernel's loading of the delivery-files
 * package; then deploys that package with its install actions on the sample data of the home, printing what each did.
 * Arguments: the template home and the work folder to copy it to.
 */
public class DeployExample {

	/**
	 * The package id names the class loader, the InstallHelper id and the lock folder listed at
	 * the end.
	 */
	static final String PID = "com.galrevik.wex.delivery.files";
	static final String PKG = "wex/packages/com.galrevik.wex.delivery/files/";
	static final String WT_PROPERTIES = "codebase/wt.properties";

	static IsolatedClassLoader loader;
	static Path home;

	public static void main(String[] args) throws Exception {
		// Without arguments the default paths are used, and the work folder is made absolute so
		// that later resolves do not depend on the working directory.
		home = Paths.get(args.length > 1 ? args[1] : "target/wthome").toAbsolutePath();
		copy(Paths.get(args.length > 0 ? args[0] : "stubs/windchill/home"), home);
		// This is set before the bootstrap and the actions run, so they see the copied home.
		System.setProperty("wt.home", home.toString());
		System.out.println("Windchill home: " + home);

		URL[] classes = { location(WexBootstrap.class), location(LoadAction.class) };
		loader = new IsolatedClassLoader(PID, classes, DeployExample.class.getClassLoader());
		((IWexBootstrap) loader.loadClass(WexBootstrap.class.getName()).getDeclaredConstructor().newInstance()).initialize(loader);
		// setWexid is static, so call receives the Class object and invokes it with a null target.
		call(loader.loadClass("com.galrevik.wex.loadconfig.impl.helper.InstallHelper"), "setWexid", PID);

		// Java evaluates arguments left to right, so each action has already run when its report
		// text is built and the evidence shows its effect.
		report(action("LoadAction", "setReplaceValue", "@DELIVERY@", "Delivery"), "loaded " + LoadFromFile.loaded);
		report(action("UnLoadAction"), "loaded " + LoadFromFile.loaded.get(LoadFromFile.loaded.size() - 1));
		report(action("LoadPreference"), "preferences " + PreferenceImportHandler.preferences);
		report(action("ResourceAction"), "bundles built: " + read("logs/bundles.log"));
		report(action("XConfAction", "setXconf", PKG + "xconf/delivery.xconf"), line(WT_PROPERTIES, "com.galrevik.wex.delivery.enabled="));
		report(action("AddPropertyAction", "setProperty", "wt.wex.packages", PID), line(WT_PROPERTIES, "wt.wex.packages="));
		// The text after the colon goes to the action's String constructor.
		report(action("AddCustomMVC:config/mvc/wex-delivery.xml"), line("codebase/config/mvc/custom.xml", "<import"));
		report(action("PathAction"), line(WT_PROPERTIES, "wt.java.classpath="));
		report(action("SQLAction"), "WEX_DELIVERY rows: " + rows("SELECT ID, NAME FROM WEX_DELIVERY"));
		report(action("LoadFileBasedSeriesAction"), "series " + LoadFileBasedSeries.series);
		report(action("MakeJarAction"), read("logs/makejar.log"));
		report(action("SafeAreaAction"), read("logs/swmaint.log"));
		System.out.println("Deployed " + PID + "; locks: " + String.join(" ", new File(home.toFile(), "wex/locks/" + PID).list()));
	}

	/** Makes the action of the package (name[:constructor argument]) and calls the setter with its arguments. */
	static Object action(String name, Object... setter) throws Exception {
		// parts[0] names the class. For AddCustomMVC:config/mvc/wex-delivery.xml, the constructor
		// argument is config/mvc/wex-delivery.xml.
		String[] parts = name.split(":");
		Class<?> klass = loader.loadClass("com.galrevik.wex.loadconfig.impl.actions." + parts[0]);
		Object action = parts.length > 1 ? klass.getConstructor(String.class).newInstance(parts[1]) : klass.getConstructor().newInstance();
		// setter[0] is the method name and the rest are its arguments, so setProperty with
		// wt.wex.packages and PID becomes a two-argument call.
		if (setter.length > 0) {
			Object[] values = new Object[setter.length - 1];
			System.arraycopy(setter, 1, values, 0, values.length);
			call(action, (String) setter[0], values);
		}
		// run comes after the setter, so the action sees its settings.
		call(action, "run");
		return action;
	}

	static void report(Object action, String result) {
		System.out.println("== " + action.getClass().getSimpleName() + ": " + result.trim());
	}

	/**
	 * Takes the first public method, inherited ones included, that matches on name and argument
	 * count, without looking at parameter types. A Class target means a static call.
	 */
	static Object call(Object target, String name, Object... args) throws Exception {
		Class<?> klass = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method method : klass.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				return method.invoke(target instanceof Class ? null : target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	static String read(String path) throws Exception {
		return Files.readString(home.resolve(path));
	}

	/** The first line of the file that holds the text. */
	static String line(String file, String text) throws Exception {
		// When no line matches, a message naming the text and the file is returned, so the report
		// still prints.
		return read(file).lines().filter(l -> l.contains(text)).findFirst().orElse(text + " not in " + file);
	}

	static String rows(String query) throws Exception {
		Connection connection = ((WTConnection) MethodContext.getContext().getConnection()).getConnection();
		StringBuilder rows = new StringBuilder();
		try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(query)) {
			while (rs.next()) {
				rows.append(rs.getInt(1)).append(' ').append(rs.getString(2)).append("; ");
			}
		}
		return rows.toString();
	}

	static URL location(Class<?> klass) {
		return klass.getProtectionDomain().getCodeSource().getLocation();
	}

	/** Copies the template home afresh, keeping the files' attributes (the executable bit of ant/bin/ant). */
	static void copy(Path from, Path to) throws Exception {
		// The old copy is emptied first. Reverse path order puts children before their parents,
		// and a folder can only be deleted once it is empty.
		if (Files.exists(to)) {
			try (Stream<Path> old = Files.walk(to)) {
				old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Files.walk visits each folder before its contents, so folders exist before their
				// files are copied. The relative path goes in as a String so that resolve works
				// across file systems.
				Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
	}
}
