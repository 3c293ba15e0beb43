// Stand-in for Windchill's WTUser: a user.
package wt.org;

public class WTUser extends WTPrincipal {

	private WTUser(String name) {
		super(name);
	}

	public static WTUser newWTUser(String name) {
		return new WTUser(name);
	}
}
