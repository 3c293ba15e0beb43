/*
 * Checks that initializing the package bootstrap registers its components so WexInvoker can call
 * them by package ID and method name. The bootstrap is loaded through an isolated class loader
 * built from the code sources of WexBootstrap and ServerControlMethods. Invocations are compared
 * before and after initialize.
 */
package com.galrevik.wex.delivery.files.impl.bootstrap;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galrevik.wex.kernel.api.invoke.WexInvoker;
import com.galrevik.wex.kernel.impl.bootstrap.IWexBootstrap;
import com.galrevik.wex.kernel.impl.load.IsolatedClassLoader;
import com.galrevik.wex.loadconfig.impl.actions.ServerControlMethods;

import java.net.URL;

import org.junit.jupiter.api.Test;

import wt.session.SessionHelper;

class WexBootstrapTest {

	static final String PID = "com.galrevik.wex.delivery.files";

	@Test
	void initializeRegistersThePackageComponentsForTheInvoker() throws Exception {
		URL[] urls = { location(WexBootstrap.class), location(ServerControlMethods.class) };
		try (IsolatedClassLoader pkg = new IsolatedClassLoader(PID, urls, getClass().getClassLoader())) {
			IWexBootstrap bootstrap = (IWexBootstrap) pkg.loadClass(WexBootstrap.class.getName()).getDeclaredConstructor().newInstance();
			SessionHelper.manager.setAdministrator();
			// Before initialize the package is unknown, so the invoker rejects the call.
			assertThrows(IllegalArgumentException.class, () -> WexInvoker.invoke(PID, "methods.restart"));

			bootstrap.initialize(pkg);

			// restart returns nothing, and a method name that was never registered fails.
			assertNull(WexInvoker.invoke(PID, "methods.restart"));
			assertThrows(NoSuchMethodException.class, () -> WexInvoker.invoke(PID, "methods.unknown"));
		}
	}

	static URL location(Class<?> klass) {
		return klass.getProtectionDomain().getCodeSource().getLocation();
	}
}
