// Stand-in for Windchill's ContainerTeamManaged: a container with a team.
package wt.inf.team;

public interface ContainerTeamManaged {

	ContainerTeamReference getContainerTeamReference();
}
