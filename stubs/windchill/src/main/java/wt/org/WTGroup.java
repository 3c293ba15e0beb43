// Stand-in for Windchill's WTGroup: a group of principals (groups nest), enabled or disabled, public or not.
package wt.org;

import java.util.ArrayList;
import java.util.List;

public class WTGroup extends WTPrincipal {

	private final List<WTPrincipal> members = new ArrayList<>();
	private boolean disabled;
	private String status = "public";

	private WTGroup(String name) {
		super(name);
	}

	public static WTGroup newWTGroup(String name) {
		return new WTGroup(name);
	}

	public void addMember(WTPrincipal principal) {
		members.add(principal);
	}

	public boolean isMember(WTPrincipal principal) {
		for (WTPrincipal member : members) {
			if (member == principal || (member instanceof WTGroup && ((WTGroup) member).isMember(principal))) {
				return true;
			}
		}
		return false;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
