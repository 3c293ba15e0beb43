// Stand-in for Windchill's TypedUtility: the display name of a type's attribute (its IBA definition's).
package wt.type;

import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;
import com.ptc.core.lwc.server.TypeDefinitionServiceHelper;
import com.ptc.core.meta.common.AttributeTypeIdentifier;

import wt.util.LocalizableMessage;
import wt.util.WTException;

public class TypedUtility {

	public static LocalizableMessage getLocalizableMessage(AttributeTypeIdentifier attribute) throws WTException {
		AttributeDefinitionReadView view = TypeDefinitionServiceHelper.service.getTypeDefView(attribute.getContext())
				.getAttributeByName(attribute.getAttributeName());
		if (view == null) {
			throw new WTException("No attribute " + attribute.getAttributeName() + " on " + attribute.getContext());
		}
		String displayName = view.getIBARefView() == null ? view.getName() : view.getIBARefView().getDisplayName();
		// This stub ignores the locale and gives one name for every locale, while Windchill
		// localizes the display name.
		return locale -> displayName;
	}
}
