// Stand-in for Windchill's WTPrincipal: a named user or group, kept in the store.
package wt.org;

import wt.fc.PersistenceHelper;
import wt.fc.WTObject;
import wt.util.WTException;

public abstract class WTPrincipal extends WTObject {

	public static final String ADMINISTRATOR = "Administrator";

	private final String name;
	private WTOrganization organization;

	protected WTPrincipal(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public WTOrganization getOrganization() {
		return organization;
	}

	public void setOrganization(WTOrganization organization) {
		this.organization = organization;
	}

	/** The stored user of that name, or null. */
	public static WTUser findUser(String name) {
		for (WTUser user : PersistenceHelper.manager.all(WTUser.class)) {
			if (user.getName().equals(name)) {
				return user;
			}
		}
		return null;
	}

	/** The site administrator "Administrator", stored on first use. */
	public static synchronized WTUser administrator() throws WTException {
		WTUser admin = findUser(ADMINISTRATOR);
		if (admin == null) {
			admin = (WTUser) PersistenceHelper.manager.save(WTUser.newWTUser(ADMINISTRATOR));
		}
		return admin;
	}
}
