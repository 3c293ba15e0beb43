/*
 * Registers the @WexComponent classes of a loaded package with WexInvoker, each as a new instance
 * made through its no-argument constructor and keyed by the package id and the annotation's uid.
 * classNames gathers the top-level class names from every directory or jar of the package's class
 * loader, and scan keeps those under one of the given java packages.
 */
package com.galrevik.wex.system.impl.scan;

import com.galrevik.wex.kernel.api.invoke.WexInvoker;
import com.galrevik.wex.kernel.impl.annotations.WexComponent;
import com.galrevik.wex.kernel.impl.manager.IWexKernelPackage;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Finds the @WexComponent classes of a package under the given java packages and registers
 * each under its uid.
 */
public class WexScanner {

	public static void scan(IWexKernelPackage oKernel, String[] packages) throws Exception {
		ClassLoader loader = oKernel.getClassLoader();
		for (String className : classNames(loader)) {
			for (String pkg : packages) {
				// The appended dot keeps one package from matching another that shares its prefix:
				// "com.a" takes com.a.B and com.a.sub.C but not com.ab.C.
				if (className.startsWith(pkg + ".")) {
					Class<?> klass = Class.forName(className, false, loader);
					WexComponent component = klass.getAnnotation(WexComponent.class);
					if (component != null) {
						WexInvoker.register(oKernel.getPid(), component.uid(), klass.getDeclaredConstructor().newInstance());
					}
					// Stops at the first matching package, so a class under two overlapping
					// packages is not instantiated and registered twice.
					break;
				}
			}
		}
	}

	private static List<String> classNames(ClassLoader loader) throws Exception {
		List<String> names = new ArrayList<>();
		for (URL url : ((URLClassLoader) loader).getURLs()) {
			Path root = Paths.get(url.toURI());
			if (Files.isDirectory(root)) {
				try (Stream<Path> files = Files.walk(root)) {
					// Paths are made relative to the root and their separators turned to '/' to
					// match jar entry names, e.g. com\a\B.class on Windows becomes com/a/B.class.
					files.map(root::relativize).map(Path::toString).forEach(name -> addClass(names, name.replace(File.separatorChar, '/')));
				}
			} else {
				try (JarFile jar = new JarFile(root.toFile())) {
					for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
						addClass(names, entries.nextElement().getName());
					}
				}
			}
		}
		return names;
	}

	private static void addClass(List<String> names, String path) {
		// Drops nested and anonymous classes (names with $) and cuts the 6 characters of ".class":
		// com/a/B.class gives com.a.B.
		if (path.endsWith(".class") && !path.contains("$")) {
			names.add(path.substring(0, path.length() - 6).replace('/', '.'));
		}
	}
}
