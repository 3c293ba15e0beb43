package com.galrevik.wex.kernel.impl.load;

import com.galrevik.wex.kernel.impl.manager.IWexKernelPackage;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class loader of one wex package: it loads the package's own classes itself first, so that
 * each package is isolated from the others, and hands every other class on to its parent.
 * It is named by the package id (groupId.artifactId).
 */
public class IsolatedClassLoader extends URLClassLoader implements IWexKernelPackage {

	private final String pid;

	public IsolatedClassLoader(String pid, URL[] urls, ClassLoader parent) {
		super(pid, urls, parent);
		this.pid = pid;
	}

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public ClassLoader getClassLoader() {
		return this;
	}

	/**
	 * Loads child-first: a class found in this package's own URLs is defined here even when the
	 * parent could supply it, and every other class is delegated to the parent.
	 */
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// The whole check-then-define runs under the per-name loading lock, so two threads cannot
		// both define the same name.
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			// The URLs are probed for the class file first, so a class that is not the package's
			// own costs no ClassNotFoundException before delegation.
			if (c == null && findResource(name.replace('.', '/') + ".class") != null) {
				c = findClass(name);
			}
			if (c == null) {
				// Not the package's own class, so normal parent-first delegation applies.
				return super.loadClass(name, resolve);
			}
			// Linking happens only when the caller asks for it, as the loadClass contract
			// requires.
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}
}
