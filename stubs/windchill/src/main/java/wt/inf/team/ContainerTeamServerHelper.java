// Stand-in for Windchill's ContainerTeamServerHelper: the roles a principal (or a group it is in) holds in a team.
package wt.inf.team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import wt.org.WTGroup;
import wt.org.WTPrincipal;
import wt.project.Role;
import wt.util.WTException;

public class ContainerTeamServerHelper {

	public static final ContainerTeamServerHelper service = new ContainerTeamServerHelper();

	public void addRolePrincipal(ContainerTeamReference team, Role role, WTPrincipal principal) {
		team.principals(role).add(principal);
	}

	public Enumeration<Role> findRoles(ContainerTeamReference team, WTPrincipal principal) throws WTException {
		List<Role> found = new ArrayList<>();
		synchronized (team) {
			for (Role role : team.roles.keySet()) {
				for (WTPrincipal member : team.roles.get(role)) {
					if (member == principal || member instanceof WTGroup && ((WTGroup) member).isMember(principal)) {
						found.add(role);
						break;
					}
				}
			}
		}
		return Collections.enumeration(found);
	}
}
