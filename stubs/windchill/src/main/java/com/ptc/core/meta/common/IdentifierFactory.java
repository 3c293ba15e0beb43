// Stand-in for Windchill's IdentifierFactory: the "logical" factory turns a type name into its TypeIdentifier.
package com.ptc.core.meta.common;

import com.ptc.core.lwc.server.TypeDefinitionServiceHelper;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import wt.util.WTException;

public class IdentifierFactory {

	/**
	 * "WCTYPE|..." as it is; else a stored type's hid or name (com.acme.Bolt), else a class name.
	 */
	public Object get(String name) throws WTException {
		if (name == null || name.trim().isEmpty()) {
			throw new WTException("No type name");
		}
		if (name.startsWith(TypeIdentifier.PREFIX)) {
			return new TypeIdentifier(name);
		}
		WTTypeDefinition definition = TypeDefinitionServiceHelper.findDefinition(name);
		if (definition != null) {
			return new TypeIdentifier(definition.getExtHid());
		}
		try {
			Class.forName(name);
			return new TypeIdentifier(name);
		} catch (ClassNotFoundException e) {
			throw new WTException("Unknown type " + name);
		}
	}
}
