/*
 * Checks that a package loader defines the classes found under its own URLs itself, while other
 * classes come from its parent as the same Class object.
 */
package com.galrevik.wex.kernel.impl.load;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.galrevik.wex.kernel.api.invoke.WexInvoker;

import java.net.URL;

import org.junit.jupiter.api.Test;

class IsolatedClassLoaderTest {

	@Test
	void loadsThePackageClassesItselfAndHandsTheRestOn() throws Exception {
		URL own = IsolatedClassLoaderTest.class.getProtectionDomain().getCodeSource().getLocation();
		try (IsolatedClassLoader pkg = new IsolatedClassLoader("com.acme.pkg", new URL[] { own }, getClass().getClassLoader())) {
			// The class name is the same, yet pkg defines the class, because its class file sits
			// under own.
			assertSame(pkg, pkg.loadClass(IsolatedClassLoaderTest.class.getName()).getClassLoader());
			assertSame(WexInvoker.class, pkg.loadClass(WexInvoker.class.getName()));
		}
	}
}
