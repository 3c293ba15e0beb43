// Stand-in for Windchill's ContainerTeamReference: a container's team, the principals of each role.
package wt.inf.team;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wt.org.WTPrincipal;
import wt.project.Role;

public class ContainerTeamReference {

	final Map<Role, List<WTPrincipal>> roles = new LinkedHashMap<>();

	public static ContainerTeamReference newContainerTeamReference() {
		return new ContainerTeamReference();
	}

	synchronized List<WTPrincipal> principals(Role role) {
		return roles.computeIfAbsent(role, r -> new ArrayList<>());
	}
}
