// Stand-in for Windchill's ContentItem: a content file of a holder, with its role and description.
package wt.content;

import wt.fc.WTObject;
import wt.util.WTPropertyVetoException;

public abstract class ContentItem extends WTObject {

	private ContentRoleType role = ContentRoleType.PRIMARY;
	private String description;

	public ContentRoleType getRole() {
		return role;
	}

	public void setRole(ContentRoleType role) throws WTPropertyVetoException {
		this.role = role;
	}

	public void setDescription(String description) throws WTPropertyVetoException {
		this.description = description;
	}
}
