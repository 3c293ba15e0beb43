// Stand-in for Windchill's AttributeTypeIdentifier: an attribute of a type, by name.
package com.ptc.core.meta.common;

public class AttributeTypeIdentifier {

	private final TypeIdentifier context;
	private final String attributeName;

	public AttributeTypeIdentifier(TypeIdentifier context, String attributeName) {
		this.context = context;
		this.attributeName = attributeName;
	}

	public TypeIdentifier getContext() {
		return context;
	}

	public String getAttributeName() {
		return attributeName;
	}
}
