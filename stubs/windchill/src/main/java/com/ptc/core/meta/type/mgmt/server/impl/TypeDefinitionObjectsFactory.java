// Stand-in for Windchill's TypeDefinitionObjectsFactory: makes the view of a stored type definition.
package com.ptc.core.meta.type.mgmt.server.impl;

import com.ptc.core.meta.type.mgmt.common.TypeDefinitionDefaultView;

public class TypeDefinitionObjectsFactory {

	public static TypeDefinitionDefaultView newTypeDefinitionDefaultView(WTTypeDefinition definition) {
		return new TypeDefinitionDefaultView(definition.getExtHid(), definition.getIcon());
	}
}
