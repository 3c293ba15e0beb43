package com.galrevik.wex.wt.framework.commons.system;

import com.galrevik.wex.wt.framework.commons.admin.AdminSwitcher;
import com.galrevik.wex.wt.framework.commons.persist.WexQueryHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.inf.container.WTContainer;
import wt.inf.container.WTContainerHelper;
import wt.inf.team.ContainerTeamManaged;
import wt.inf.team.ContainerTeamReference;
import wt.inf.team.ContainerTeamServerHelper;
import wt.org.WTGroup;
import wt.org.WTOrganization;
import wt.org.WTPrincipal;
import wt.org.WTUser;
import wt.project.Role;
import wt.query.QueryException;
import wt.query.QuerySpec;
import wt.query.SearchCondition;
import wt.session.SessionHelper;
import wt.util.WTException;

/**
 * Various Windchill Actor management functions
 */
public class WTPrincipalHelper {

	/**
	 * Whether the current user is Site Administrator or not
	 * 
	 * @return true if the User is Site Administrator
	 * @throws WTException
	 */
	public static boolean isSiteAdmin() throws WTException {

		// The session principal must be a WTUser; any other principal type makes the cast throw
		// ClassCastException.
		boolean isSiteAdmin = WTContainerHelper.service.isAdministrator(WTContainerHelper.getExchangeRef(),
				(WTUser) SessionHelper.getPrincipal());
		if (isSiteAdmin) {
			return isSiteAdmin;
		}
		return false;
	}

	/**
	 * whether the current user is organisation admin or not
	 * 
	 * @return true if the User is administrator of its organisation
	 * @throws WTException
	 */
	public static boolean isOrgAdmin() throws WTException {

		// A principal without an organization is never an organization administrator.
		WTOrganization organization = SessionHelper.getPrincipal().getOrganization();
		if (organization != null) {
			return WTContainerHelper.service
					.isAdministrator(WTContainerHelper.service.getOrgContainerRef(organization),
							SessionHelper.getPrincipal());
		}
		return false;
	}

	/**
	 * Returns whether the current user is member of the group; site and
	 * organisation administrators are always considered members.
	 * 
	 * @param groupName
	 *            the group name to query
	 * @return true if the user is member
	 * @throws WTException
	 */

	public static boolean isMember(String groupName) throws WTException {

		// Administrators return early, so the group lookup and the administrator switch only
		// happen for ordinary users.
		if (isSiteAdmin() || isOrgAdmin()) {
			return true;
		}
		return isMemberAux(groupName);
	}

	/**
	 * Returns whether the user is given role in container parameter.
	 * 
	 * @param container
	 *            the container to query
	 * @param roleName
	 *            the role to lookup
	 * @return true if user is member; false otherwise.
	 * @throws WTException
	 */
	public static boolean isRoleMember(WTContainer container, String roleName) throws WTException {

		// The container must implement ContainerTeamManaged, otherwise the cast throws.
		ContainerTeamReference containerTeamRef = ((ContainerTeamManaged) container).getContainerTeamReference();

		WTPrincipal user = SessionHelper.manager.getPrincipal();

		Enumeration<Role> roles = ContainerTeamServerHelper.service.findRoles(containerTeamRef, user);
		Role thisRole = Role.toRole(roleName);

		while (roles.hasMoreElements()) {

			Role role = roles.nextElement();
			if (role.equals(thisRole)) {
				return true;
			}

		}

		return false;
	}

	/**
	 * private helper function
	 * 
	 * @param groupName
	 *            - group name to query
	 * @return true if user in query is parameter is member of or false
	 * @throws WTException
	 */
	protected static boolean isMemberAux(String groupName) throws WTException {

		// The principal is read before switching, so membership is checked for the calling user,
		// not for the administrator.
		WTPrincipal user = SessionHelper.manager.getPrincipal();
		AdminSwitcher admin = new AdminSwitcher();
		try {
			admin.switchToAdministrator();

			WTGroup group = getGroup(groupName);

			if (group == null) {
				return false;
			}
			return group.isMember(user);
		} finally {
			// Runs even when getGroup throws on duplicate names, so the caller's identity is
			// always restored.
			admin.switchToPreviousUser();
		}

	}

	/**
	 * add a list of all groups except those having name in the argument
	 * 
	 * @param asAdmin
	 *            - whether or not running this function as Administrator
	 * @param excludes
	 *            - string keys that will be ignored
	 * @return - the list of groups
	 * @throws WTException
	 */
	@Deprecated
	public static List<WTGroup> getAllGroups(boolean asAdmin, String... excludes) throws WTException {

		AdminSwitcher admin = new AdminSwitcher();
		try {
			if (asAdmin) {
				admin.switchToAdministrator();
			}

			QuerySpec querySpec = getGroupQuery();

			if (excludes != null) {
				for (String exclude : excludes) {
					// Each exclude adds AND name NOT LIKE '%exclude%', so a group is dropped if
					// its name contains any exclude anywhere.
					querySpec.appendAnd();
					querySpec.appendWhere(new SearchCondition(WTGroup.class, "name", "NOT LIKE", "%" + exclude + "%",
							false), new int[] { 0 });
				}
			}

			QueryResult qr = PersistenceHelper.manager.find(querySpec);
			return WexQueryHelper.getListFromQueryResult(qr);

		} finally {
			// Switches back only when this call switched, matching the conditional switch above.
			if (asAdmin) {
				admin.switchToPreviousUser();
			}
		}

	}

	/**
	 * Returns all public groups excluding the ones that whose name contains
	 * 'License' and 'ORG ADMIN'.
	 *
	 * @param asAdmin
	 *            whether to run as Admin or not
	 * @param isMemberOf
	 *            whether to return only valid groups the user belongs to
	 * @return the list of groups resulting from query
	 * @throws WTException
	 */
	public static List<WTGroup> getAllValidPublicGroups(boolean asAdmin, boolean isMemberOf) throws WTException {

		return getAllPublicGroups(asAdmin, isMemberOf, "License", "ORG ADMIN");

	}

	/**
	 * Returns all public groups, except the ones marked as excluded.
	 *
	 * @param asAdmin
	 *            whether to run as Admin or not
	 * @param isMemberOf
	 *            whether to return only valid groups the user belongs to
	 * @param excludes
	 *            the group names to exclude from search result.
	 * @return the list of groups resulting from query
	 * @throws WTException
	 */
	public static List<WTGroup> getAllPublicGroups(boolean asAdmin, boolean isMemberOf, String... excludes)
			throws WTException {

		List<WTGroup> result = null;

		// uses the WTGroup status attribute
		AdminSwitcher admin = new AdminSwitcher();
		try {
			if (asAdmin) {
				admin.switchToAdministrator();
			}

			QuerySpec querySpec = getPublicGroupQuery();

			if (excludes != null) {
				for (String exclude : excludes) {
					querySpec.appendAnd();
					// For example, the excludes License and ORG ADMIN drop groups named "PDM
					// License" or "Site ORG ADMIN group".
					querySpec.appendWhere(new SearchCondition(WTGroup.class, "name", "NOT LIKE", "%" + exclude + "%",
							false), new int[] { 0 });
				}
			}
			QueryResult qr = PersistenceHelper.manager.find(querySpec);
			result = WexQueryHelper.getListFromQueryResult(qr);

		} finally {
			if (asAdmin) {
				admin.switchToPreviousUser();
			}
		}

		// The query may run as administrator, but the membership filter below runs after switching
		// back, in the caller's own context.
		if (!isMemberOf) {
			return result;
		}

		List<WTGroup> filteredresult = new ArrayList<WTGroup>();
		for (WTGroup group : result) {
			WTPrincipal user = SessionHelper.manager.getPrincipal();
			if (group.isMember(user)) {
				filteredresult.add(group);
			}
		}
		return filteredresult;
	}

	/**
	 * @return a {@link QuerySpec} for finding all groups which can be searched.
	 * @throws QueryException
	 *             - a Windchill Query Exception
	 */
	protected static QuerySpec getGroupQuery() throws QueryException {

		QuerySpec querySpec = new QuerySpec(WTGroup.class);

		querySpec.setAdvancedQueryEnabled(true);

		// Disabled groups are left out of every query built here, including name lookups, so
		// getGroup returns null for a disabled group.
		querySpec.appendWhere(new SearchCondition(WTGroup.class, "disabled", "FALSE"),
				new int[] { 0 });

		return querySpec;
	}

	/**
	 * Builds a query for enabled groups whose status attribute equals "public"; callers append
	 * further AND conditions.
	 */
	protected static QuerySpec getPublicGroupQuery() throws QueryException {

		QuerySpec querySpec = new QuerySpec(WTGroup.class);

		querySpec.setAdvancedQueryEnabled(true);

		querySpec.appendWhere(new SearchCondition(WTGroup.class, "disabled", "FALSE"),
				new int[] { 0 });

		querySpec.appendAnd();
		querySpec.appendWhere(new SearchCondition(WTGroup.class, "status", "=", "public"),
				new int[] { 0 });

		return querySpec;
	}

	/**
	 * Build a list of groups for search by name.
	 *
	 * @param name
	 *            - the full or partial of the search for wild character
	 * @return - the list of groups that are found minus the ones excluded
	 * @throws WTException
	 *             - a Windchill Exception
	 */
	public static List<WTGroup> getGroups(String name) throws WTException {

		QueryResult qr = getGroupFromName(name);

		return WexQueryHelper.getListFromQueryResult(qr);
	}

	/**
	 * Simple get a group based on a name, throw a {@link WTException} if more
	 * than one group was found or group.
	 *
	 * @param name
	 *            the full name
	 * @return the group or null
	 * @throws WTException
	 */
	public static WTGroup getGroup(String name) throws WTException {

		QueryResult qr = getGroupFromName(name);
		// The name must match exactly. Two enabled groups with the same name raise WTException
		// rather than picking one.
		if (qr.size() > 1) {
			throw new WTException("Found more than one group with name " + name);
		} else if (qr.size() == 0) {
			return null;
		}
		return (WTGroup) qr.nextElement();
	}

	/**
	 * @param name
	 *            the group name
	 * @return the query result of enabled groups with that name
	 * @throws QueryException
	 * @throws WTException
	 */
	private static QueryResult getGroupFromName(String name) throws QueryException, WTException {

		QuerySpec querySpec = getGroupQuery();
		querySpec.appendAnd();
		querySpec.appendWhere(new SearchCondition(WTGroup.class, "name", "=", name), new int[] { 0 });

		return PersistenceHelper.manager.find(querySpec);
	}

	/**
	 * Check to see if the current user has administrator access to the given
	 * group, either by being a site administrator or a member of the group.
	 * 
	 * @param groupname
	 *            The name of the group to check
	 * @return True, if the current user has administrator access to the given
	 *         group
	 * @throws WTException
	 */
	public static boolean hasGroupAdminAccess(String groupname) throws WTException {

		// a site admin has access to any group
		if (isAdmin()) {
			return true;
		}
		// Organization administrators get no special case here, unlike in isMember. getGroup runs
		// in the caller's context, without an administrator switch.
		WTGroup group = getGroup(groupname);
		if (group != null) {
			boolean isMember = group.isMember((WTUser) SessionHelper.getPrincipal());
			if (isMember) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check to see whether or not the current user is a site administrator.
	 * 
	 * @return True if the calling context if an admin, false otherwise.
	 * @throws WTException
	 */
	private static boolean isAdmin() throws WTException {
		return WTContainerHelper.service.isAdministrator(WTContainerHelper.getExchangeRef(),
				(WTUser) SessionHelper.getPrincipal());
	}

}
