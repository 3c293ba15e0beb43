// Stand-in for Windchill's OrgContainer: the container of an organization.
package wt.inf.container;

import wt.org.WTOrganization;

public class OrgContainer extends WTContainer {

	private final WTOrganization organization;

	private OrgContainer(WTOrganization organization) {
		super(organization.getName());
		this.organization = organization;
	}

	public static OrgContainer newOrgContainer(WTOrganization organization) {
		return new OrgContainer(organization);
	}

	public WTOrganization getOrganization() {
		return organization;
	}
}
