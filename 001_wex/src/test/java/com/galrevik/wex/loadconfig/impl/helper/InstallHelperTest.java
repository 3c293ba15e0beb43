/*
 * Checks the per-package state that InstallHelper keeps: paths derived from the wexid, action lock
 * files, deploy flags that depend on the age of the package folder, and reset.
 */
package com.galrevik.wex.loadconfig.impl.helper;

import static com.galrevik.wex.loadconfig.impl.helper.InstallHelper.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class InstallHelperTest {

	@Test
	void installStateOfAPackage() throws Exception {
		String home = System.getProperty("wt.home");
		// The last dot of the wexid becomes a folder under packages, while the lock folder keeps
		// the whole id and is created.
		setWexid("t.state.pkg");
		assertEquals(home + "/wex/packages/t.state/pkg", getPackagePath());
		assertEquals(home + "/wex/locks/t.state.pkg", getLockPath());
		assertTrue(new File(home + "/wex/locks/t.state.pkg").isDirectory());

		// A state is a file named action-state-1.0 in the lock folder, and each action holds its
		// own state.
		setAction(LOAD, STATEDONE);
		setAction(SQL, STATERUN);
		assertTrue(new File(getLockPath(), "load-done-1.0").exists());
		assertTrue(isAction(LOAD, STATEDONE) && isAction(SQL, STATERUN));
		assertFalse(isAction(LOAD, STATERUN));

		File pkg = new File(getPackagePath());
		pkg.mkdirs();
		// A package folder touched just now counts as both deploy and redeploy, while one 120000
		// ms (two minutes) old counts as neither.
		pkg.setLastModified(System.currentTimeMillis());
		assertTrue(isDeploy() && isRedeploy());
		pkg.setLastModified(System.currentTimeMillis() - 120000);
		assertFalse(isDeploy() || isRedeploy());

		// reset clears the states of the actions.
		reset();
		assertFalse(isAction(LOAD, STATEDONE) || isAction(SQL, STATERUN));
		assertFalse(isUndeploy());
		assertTrue(undeploy());
	}

	private boolean undeploy() {
		return isUndeploy();
	}
}
