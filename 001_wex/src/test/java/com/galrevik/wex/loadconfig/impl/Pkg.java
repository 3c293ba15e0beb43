package com.galrevik.wex.loadconfig.impl;

import com.galrevik.wex.kernel.impl.load.IsolatedClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;

/** A wex package as the kernel runs it: the 001_wex classes in an IsolatedClassLoader named by its pid, driven reflectively. */
final class Pkg {

	/**
	 * wt.home must be set before this class loads, or the File constructor throws.
	 */
	static final File HOME = new File(System.getProperty("wt.home"));

	final IsolatedClassLoader loader;

	/** Loads the package, sets its wexid and writes its files (path in the package folder, content; "$P" reads as the folder). */
	Pkg(String pid, String... files) throws Exception {
		// Each Pkg gets a fresh loader, so static state such as the wexid is its own, as the
		// kernel gives each package.
		loader = new IsolatedClassLoader(pid, new URL[] { new File("target/classes").toURI().toURL() }, Pkg.class.getClassLoader());
		call(cls("helper.InstallHelper"), "setWexid", pid);
		// Only the last dot becomes a slash: "t.sql" gives wex/packages/t/sql and "com.acme.pkg"
		// gives wex/packages/com.acme/pkg.
		String dir = "wex/packages/" + pid.replaceAll("\\.(\\w+)$", "/$1");
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(HOME, dir + "/" + files[i]);
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), files[i + 1].replace("$P", dir));
		}
	}

	Class<?> cls(String name) throws Exception {
		return loader.loadClass("com.galrevik.wex.loadconfig.impl." + name);
	}

	Object action(String name, Object... args) throws Exception {
		// Uses the first public constructor reflection returns; args must fit its parameters.
		return cls("actions." + name).getConstructors()[0].newInstance(args);
	}

	/** Calls the public method of that name and number of arguments (static when target is a class). */
	static Object call(Object target, String name, Object... args) throws Exception {
		Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : c.getMethods()) {
			// Overloads with the same arity are not told apart; the first in getMethods order
			// wins.
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(target instanceof Class ? null : target, args);
				} catch (InvocationTargetException e) {
					// The action's own exception is rethrown unwrapped, so assertThrows sees its
					// real type.
					throw (Exception) e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	interface Body {
		void run() throws Exception;
	}

	/** What the body prints. */
	static String out(Body body) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// If the body throws, the captured text is dropped and the exception passes on.
		System.setOut(new PrintStream(bytes, true));
		try {
			body.run();
		} finally {
			System.setOut(old);
		}
		// Echoed after restoring System.out so the test log still shows what the body printed.
		old.print(bytes);
		return bytes.toString();
	}

	static String read(String path) throws Exception {
		File file = new File(HOME, path);
		// A missing file reads as empty, so contains-asserts on it fail and negated ones hold.
		return file.exists() ? Files.readString(file.toPath()) : "";
	}
}
