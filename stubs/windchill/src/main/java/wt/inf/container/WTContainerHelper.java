// Stand-in for Windchill's WTContainerHelper: the site container, organization containers and administrators, from the store.
package wt.inf.container;

import wt.fc.PersistenceHelper;
import wt.org.WTOrganization;
import wt.org.WTPrincipal;
import wt.util.WTException;

public class WTContainerHelper {

	public static final WTContainerHelper service = new WTContainerHelper();

	/** The site container; made (with "Administrator" as its administrator) on first use. */
	public static synchronized WTContainerRef getExchangeRef() throws WTException {
		for (ExchangeContainer site : PersistenceHelper.manager.all(ExchangeContainer.class)) {
			return WTContainerRef.newWTContainerRef(site);
		}
		ExchangeContainer site = new ExchangeContainer();
		site.getAdministrators().addMember(WTPrincipal.administrator());
		PersistenceHelper.manager.save(site);
		return WTContainerRef.newWTContainerRef(site);
	}

	public boolean isAdministrator(WTContainerRef containerRef, WTPrincipal principal) throws WTException {
		return principal != null && containerRef.getContainer().getAdministrators().isMember(principal);
	}

	public WTContainerRef getOrgContainerRef(WTOrganization organization) throws WTException {
		for (OrgContainer org : PersistenceHelper.manager.all(OrgContainer.class)) {
			if (org.getOrganization() == organization) {
				return WTContainerRef.newWTContainerRef(org);
			}
		}
		return null;
	}

	/** A container by a path such as "/wt.inf.container.OrgContainer=Demo Organization". */
	public WTContainerRef getByPath(String path) throws WTException {
		String name = path.substring(path.lastIndexOf('=') + 1);
		for (WTContainer container : PersistenceHelper.manager.all(WTContainer.class)) {
			if (container.getName().equals(name)) {
				return WTContainerRef.newWTContainerRef(container);
			}
		}
		throw new WTException("No container " + path);
	}
}
