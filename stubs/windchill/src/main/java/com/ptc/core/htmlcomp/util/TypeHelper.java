// Stand-in for Windchill's TypeHelper: the type of a class, its subtypes and its soft attributes, from the type registry.
package com.ptc.core.htmlcomp.util;

import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;
import com.ptc.core.lwc.server.LWCIBAAttDefinition;
import com.ptc.core.lwc.server.TypeDefinitionServiceHelper;
import com.ptc.core.meta.common.AttributeTypeIdentifier;
import com.ptc.core.meta.common.TypeIdentifier;
import com.ptc.core.meta.type.mgmt.server.impl.WTTypeDefinition;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import wt.fc.PersistenceHelper;
import wt.util.WTException;

public class TypeHelper {

	public static TypeIdentifier getTypeIdentifier(Class<?> klass, Locale locale) throws WTException {
		return new TypeIdentifier(klass.getName());
	}

	/** The latest, not deleted stored types below the type (at any depth). */
	public static Set<TypeIdentifier> getSubTypesForType(TypeIdentifier type, Locale locale) throws WTException {
		Set<TypeIdentifier> result = new LinkedHashSet<>();
		for (WTTypeDefinition definition : PersistenceHelper.manager.all(WTTypeDefinition.class)) {
			if (definition.getIterationInfo().isLatest() && !definition.isDeleted()
					&& definition.getExtHid().startsWith(type.getHid() + "|")) {
				result.add(new TypeIdentifier(definition.getExtHid()));
			}
		}
		return result;
	}

	/** The type's soft (IBA) attributes, its own and inherited. */
	public static AttributeTypeIdentifier[] getAllSoftAttributes(TypeIdentifier type, Locale locale) throws WTException {
		List<AttributeTypeIdentifier> result = new ArrayList<>();
		for (AttributeDefinitionReadView attribute : TypeDefinitionServiceHelper.service.getTypeDefView(type).getAllAttributes()) {
			if (LWCIBAAttDefinition.class.getName().equals(attribute.getAttDefClass())) {
				result.add(new AttributeTypeIdentifier(type, attribute.getName()));
			}
		}
		return result.toArray(new AttributeTypeIdentifier[0]);
	}
}
