// Stand-in for Windchill's WTContainer: a named context (site, organization, product) with its administrators group.
package wt.inf.container;

import wt.fc.WTObject;
import wt.org.WTGroup;

public abstract class WTContainer extends WTObject {

	private final String name;
	private final WTGroup administrators;

	protected WTContainer(String name) {
		this.name = name;
		this.administrators = WTGroup.newWTGroup("Administrators");
	}

	public String getName() {
		return name;
	}

	public WTGroup getAdministrators() {
		return administrators;
	}
}
