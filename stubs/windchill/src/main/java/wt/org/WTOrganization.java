// Stand-in for Windchill's WTOrganization: an organization.
package wt.org;

public class WTOrganization extends WTPrincipal {

	private WTOrganization(String name) {
		super(name);
	}

	public static WTOrganization newWTOrganization(String name) {
		return new WTOrganization(name);
	}
}
