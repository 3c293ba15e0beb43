// Stand-in for Windchill's TypeDefinitionReadView: a type with all its attributes.
package com.ptc.core.lwc.common.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TypeDefinitionReadView {

	private final Collection<AttributeDefinitionReadView> attributes;

	public TypeDefinitionReadView(Collection<AttributeDefinitionReadView> attributes) {
		this.attributes = Collections.unmodifiableList(new ArrayList<>(attributes));
	}

	public Collection<AttributeDefinitionReadView> getAllAttributes() {
		return attributes;
	}

	public AttributeDefinitionReadView getAttributeByName(String name) {
		for (AttributeDefinitionReadView attribute : attributes) {
			if (attribute.getName().equals(name)) {
				return attribute;
			}
		}
		return null;
	}
}
