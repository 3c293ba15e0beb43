// Stand-in for Windchill's ClientTypedUtility: the reference (key id and branch id) of a type's stored WTTypeDefinition.
package wt.type;

import com.ptc.core.lwc.server.TypeDefinitionServiceHelper;
import com.ptc.core.meta.common.TypeIdentifier;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import wt.util.WTException;

public class ClientTypedUtility {

	/** typename: "WCTYPE|wt.part.WTPart|com.acme.Bolt", its hid, or the type's name. */
	public static TypeDefinitionReference getTypeDefinitionReference(String typename) throws WTException {
		String name = typename.startsWith(TypeIdentifier.PREFIX) ? new TypeIdentifier(typename).getHid() : typename;
		WTTypeDefinition definition = TypeDefinitionServiceHelper.findDefinition(name);
		if (definition == null) {
			throw new WTException("No type definition for " + typename);
		}
		return TypeDefinitionReference.newTypeDefinitionReference(definition.getPersistInfo().getObjectIdentifier().getId(),
				definition.getBranchIdentifier());
	}
}
