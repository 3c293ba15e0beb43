// Stand-in for Windchill's TypeDefinitionServiceHelper: reads the type registry (the stored WTTypeDefinitions).
package com.ptc.core.lwc.server;

import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;
import com.ptc.core.lwc.common.view.TypeDefinitionReadView;
import com.ptc.core.meta.common.TypeIdentifier;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

import wt.fc.PersistenceHelper;
import wt.type.TypeDefinitionReference;
import wt.util.WTException;

public class TypeDefinitionServiceHelper {

	public static final TypeDefinitionServiceHelper service = new TypeDefinitionServiceHelper();

	/** The type's view: its attributes and those of the types above it ("a|b|c" has those of a, a|b, a|b|c). */
	public TypeDefinitionReadView getTypeDefView(TypeIdentifier type) throws WTException {
		String hid = type.getHid();
		if (hid.contains("|") && findDefinition(hid) == null) {
			throw new WTException("Unknown type " + type);
		}
		Map<String, AttributeDefinitionReadView> attributes = new LinkedHashMap<>();
		String prefix = null;
		for (String part : hid.split("\\|")) {
			prefix = prefix == null ? part : prefix + "|" + part;
			WTTypeDefinition definition = findDefinition(prefix);
			if (definition != null) {
				for (AttributeDefinitionReadView attribute : definition.getAttributes()) {
					attributes.put(attribute.getName(), attribute);
				}
			}
		}
		return new TypeDefinitionReadView(attributes.values());
	}

	/** The latest stored, not deleted definition whose hid or name is the given one, or null. */
	public static WTTypeDefinition findDefinition(String hidOrName) {
		for (WTTypeDefinition definition : PersistenceHelper.manager.all(WTTypeDefinition.class)) {
			if (definition.getIterationInfo().isLatest() && !definition.isDeleted()
					&& (hidOrName.equals(definition.getExtHid()) || hidOrName.equals(definition.getName()))) {
				return definition;
			}
		}
		return null;
	}

	/** The latest stored definition of the reference's branch, or null. */
	public static WTTypeDefinition findDefinition(TypeDefinitionReference reference) {
		for (WTTypeDefinition definition : PersistenceHelper.manager.all(WTTypeDefinition.class)) {
			if (definition.getIterationInfo().isLatest() && definition.getBranchIdentifier() == reference.getKey().getBranchId()) {
				return definition;
			}
		}
		return null;
	}
}
