// Stand-in for Windchill's TypeIdentifierUtilityHelper: the type of an object, from its type definition reference or its class.
package com.ptc.core.meta.common.impl;

import com.ptc.core.lwc.server.TypeDefinitionServiceHelper;
import com.ptc.core.meta.common.TypeIdentifier;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import wt.type.TypeDefinitionReference;
import wt.type.Typed;
import wt.util.WTException;

public class TypeIdentifierUtilityHelper {

	public static final TypeIdentifierUtilityHelper service = new TypeIdentifierUtilityHelper();

	public TypeIdentifier getTypeIdentifier(Object object) throws WTException {
		TypeDefinitionReference reference = object instanceof Typed ? ((Typed) object).getTypeDefinitionReference() : null;
		if (reference == null) {
			return new TypeIdentifier(object.getClass().getName());
		}
		WTTypeDefinition definition = TypeDefinitionServiceHelper.findDefinition(reference);
		if (definition == null) {
			throw new WTException("No type definition for branch " + reference.getKey().getBranchId());
		}
		return new TypeIdentifier(definition.getExtHid());
	}
}
