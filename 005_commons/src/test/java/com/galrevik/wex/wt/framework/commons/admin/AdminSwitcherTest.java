/*
 * Checks that each AdminSwitcher form runs its body as Administrator with access enforcement off.
 * Afterwards the previous user and enforcement setting come back, also when the body throws. Every
 * body run appends the current principal and enforcement flag to a shared list.
 */
package com.galrevik.wex.wt.framework.commons.admin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.galrevik.wex.wt.framework.commons.admin.AdminSwitcher.AdminAccess;

import wt.fc.PersistenceHelper;
import wt.org.WTUser;
import wt.session.SessionHelper;
import wt.session.SessionServerHelper;

class AdminSwitcherTest {

	/**
	 * Principal name and whether access is enforced, written as name/flag.
	 */
	static String who() {
		try {
			return SessionHelper.getPrincipal().getName() + "/" + SessionServerHelper.manager.isAccessEnforced();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void everyFormRunsAsAdministratorAndRestoresTheUser() throws Exception {
		PersistenceHelper.manager.save(WTUser.newWTUser("c1-user"));
		SessionHelper.manager.setPrincipal("c1-user");
		SessionServerHelper.manager.setAccessEnforced(true);
		List<String> seen = new ArrayList<>();
		Runnable body = () -> seen.add(who());
		Runnable boom = () -> {
			body.run();
			throw new IllegalStateException("boom");
		};

		AdminSwitcher.doAsAdmin(body);
		AdminSwitcher.doAsAdmin((String s) -> body.run(), "x");
		assertEquals("r", AdminSwitcher.doAsAdmin(() -> {
			body.run();
			return "r";
		}));
		assertEquals(2, AdminSwitcher.doAsAdmin((Integer i) -> {
			body.run();
			return i + 1;
		}, 1));
		try (AdminAccess access = AdminAccess.getAccess()) {
			body.run();
			// Inside AdminAccess the switcher can go back to the caller and then to Administrator
			// again.
			access.getSwitcher().switchToPreviousUser();
			assertEquals("c1-user/true", who());
			access.getSwitcher().switchToAdministrator();
			body.run();
		}
		// The exception from the body reaches the caller.
		assertThrows(IllegalStateException.class, () -> AdminSwitcher.doAsAdmin(boom));
		assertThrows(IllegalStateException.class, () -> {
			try (AdminAccess access = AdminAccess.getAccess()) {
				boom.run();
			}
		});

		// Eight runs: four doAsAdmin forms, two in the access block and two through boom.
		assertEquals(List.of("Administrator/false", "Administrator/false", "Administrator/false", "Administrator/false",
				"Administrator/false", "Administrator/false", "Administrator/false", "Administrator/false"), seen);
		assertEquals("c1-user/true", who());
	}
}
