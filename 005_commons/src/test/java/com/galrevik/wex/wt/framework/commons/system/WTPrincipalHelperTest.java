/*
 * Saves organizations, users, groups and a product team, then switches the session principal to
 * check WTPrincipalHelper's site-admin, org-admin, membership, group-admin and team-role answers.
 * It also checks lookups by group name and the filtered group lists. Names carry a c12 prefix, and
 * names() keeps only the c12-g ones, so groups saved elsewhere do not disturb the compared lists.
 */
package com.galrevik.wex.wt.framework.commons.system;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import wt.fc.PersistenceHelper;
import wt.inf.container.OrgContainer;
import wt.inf.team.ContainerTeamServerHelper;
import wt.org.WTGroup;
import wt.org.WTOrganization;
import wt.org.WTPrincipal;
import wt.org.WTUser;
import wt.pdmlink.PDMLinkProduct;
import wt.project.Role;
import wt.session.SessionHelper;
import wt.util.WTException;

class WTPrincipalHelperTest {

	/**
	 * Saves a user in the given organization, which may be null, and returns the saved object.
	 */
	static WTUser user(String name, WTOrganization org) throws WTException {
		WTUser user = WTUser.newWTUser(name);
		user.setOrganization(org);
		return (WTUser) PersistenceHelper.manager.save(user);
	}

	/**
	 * Saves a group with the given members; with no members the group is empty.
	 */
	static WTGroup group(String name, WTPrincipal... members) throws WTException {
		WTGroup group = WTGroup.newWTGroup(name);
		for (WTPrincipal member : members) {
			group.addMember(member);
		}
		return (WTGroup) PersistenceHelper.manager.save(group);
	}

	/**
	 * Keeps only the names that start with c12-g, in input order, which leaves out the twin groups
	 * and any groups saved by other tests.
	 */
	static List<String> names(List<WTGroup> groups) {
		List<String> names = new ArrayList<>();
		for (WTGroup group : groups) {
			if (group.getName().startsWith("c12-g")) {
				names.add(group.getName());
			}
		}
		return names;
	}

	@Test
	void administratorsMembersAndRoles() throws Exception {
		WTOrganization org = (WTOrganization) PersistenceHelper.manager.save(WTOrganization.newWTOrganization("c12-org"));
		OrgContainer orgContainer = (OrgContainer) PersistenceHelper.manager.save(OrgContainer.newOrgContainer(org));
		// Makes c12-orgadmin an administrator of the organization's container, so isOrgAdmin holds
		// once the session switches to that user.
		orgContainer.getAdministrators().addMember(user("c12-orgadmin", org));
		WTUser user = user("c12-user", org);
		group("c12-team", user);
		group("c12-other");
		PDMLinkProduct product = PDMLinkProduct.newPDMLinkProduct("c12-product");
		// c12-user gets DESIGNER only through the c12-designers group, while REVIEWER goes to
		// another user, so isRoleMember has to look through group members.
		ContainerTeamServerHelper.service.addRolePrincipal(product.getContainerTeamReference(), Role.toRole("DESIGNER"), group("c12-designers", user));
		ContainerTeamServerHelper.service.addRolePrincipal(product.getContainerTeamReference(), Role.toRole("REVIEWER"), user("c12-reviewer", org));

		// As site administrator every check passes, including membership in c12-none, which was
		// never saved, and admin access to a group the administrator is not in.
		SessionHelper.manager.setAdministrator();
		assertTrue(WTPrincipalHelper.isSiteAdmin());
		assertTrue(WTPrincipalHelper.isMember("c12-none"));
		assertTrue(WTPrincipalHelper.hasGroupAdminAccess("c12-other"));

		SessionHelper.manager.setPrincipal("c12-orgadmin");
		assertFalse(WTPrincipalHelper.isSiteAdmin());
		assertTrue(WTPrincipalHelper.isOrgAdmin());
		// An org admin also counts as a member of a group name that does not exist.
		assertTrue(WTPrincipalHelper.isMember("c12-none"));

		SessionHelper.manager.setPrincipal("c12-user");
		assertFalse(WTPrincipalHelper.isSiteAdmin());
		assertFalse(WTPrincipalHelper.isOrgAdmin());
		assertTrue(WTPrincipalHelper.isMember("c12-team"));
		assertFalse(WTPrincipalHelper.isMember("c12-other"));
		assertFalse(WTPrincipalHelper.isMember("c12-none"));
		// None of the checks may change the session principal.
		assertSame(user, SessionHelper.getPrincipal());
		assertTrue(WTPrincipalHelper.hasGroupAdminAccess("c12-team"));
		assertFalse(WTPrincipalHelper.hasGroupAdminAccess("c12-other"));
		assertTrue(WTPrincipalHelper.isRoleMember(product, "DESIGNER"));
		assertFalse(WTPrincipalHelper.isRoleMember(product, "REVIEWER"));
	}

	@Test
	void groupsByNameAndPublicGroups() throws Exception {
		WTUser user = user("c12-member", null);
		WTGroup mine = group("c12-g-mine", user);
		group("c12-g-public");
		// These groups are changed after saving and are still filtered below, so the lookups see
		// these same saved instances.
		group("c12-g-off").setDisabled(true);
		group("c12-g-private").setStatus("private");
		group("c12-g-License 1", user);
		group("c12-g-ORG ADMIN", user);
		// Two groups share one name, so getGroup throws while getGroups returns both.
		group("c12-twin");
		group("c12-twin");

		assertNull(WTPrincipalHelper.getGroup("c12-g-none"));
		assertNull(WTPrincipalHelper.getGroup("c12-g-off"));
		assertSame(mine, WTPrincipalHelper.getGroup("c12-g-mine"));
		assertThrows(WTException.class, () -> WTPrincipalHelper.getGroup("c12-twin"));
		assertEquals(2, WTPrincipalHelper.getGroups("c12-twin").size());

		SessionHelper.manager.setPrincipal("c12-member");
		// The lowercase text license still drops c12-g-License 1, so that exclusion ignores case.
		// The disabled group is also gone, while the private and ORG ADMIN groups stay.
		assertEquals(List.of("c12-g-mine", "c12-g-public", "c12-g-private", "c12-g-ORG ADMIN"), names(WTPrincipalHelper.getAllGroups(true, "license")));
		// The public lists drop the private and disabled groups. Here the text ORG ADMIN drops
		// that group, and License 1 stays.
		assertEquals(List.of("c12-g-mine", "c12-g-public", "c12-g-License 1"), names(WTPrincipalHelper.getAllPublicGroups(false, false, "ORG ADMIN")));
		assertEquals(List.of("c12-g-mine", "c12-g-public"), names(WTPrincipalHelper.getAllValidPublicGroups(true, false)));
		// Valid public groups also leave out License 1 and ORG ADMIN. With the second flag true,
		// only c12-g-mine, a plain group that c12-member belongs to, is left.
		assertEquals(List.of("c12-g-mine"), names(WTPrincipalHelper.getAllValidPublicGroups(true, true)));
		assertSame(user, SessionHelper.getPrincipal());
	}
}
