// Stand-in for Windchill's PDMLinkProduct: a product container with a team.
package wt.pdmlink;

import wt.inf.container.WTContainer;
import wt.inf.team.ContainerTeamManaged;
import wt.inf.team.ContainerTeamReference;

public class PDMLinkProduct extends WTContainer implements ContainerTeamManaged {

	private final ContainerTeamReference team = ContainerTeamReference.newContainerTeamReference();

	private PDMLinkProduct(String name) {
		super(name);
	}

	public static PDMLinkProduct newPDMLinkProduct(String name) {
		return new PDMLinkProduct(name);
	}

	@Override
	public ContainerTeamReference getContainerTeamReference() {
		return team;
	}
}
