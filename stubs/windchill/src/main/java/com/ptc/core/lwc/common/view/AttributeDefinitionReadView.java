// Stand-in for Windchill's AttributeDefinitionReadView: an attribute of a type (its name there, its class, its IBA definition).
package com.ptc.core.lwc.common.view;

import wt.iba.definition.litedefinition.AttributeDefDefaultView;

public class AttributeDefinitionReadView {

	private final String name;
	private final String attDefClass;
	private final AttributeDefDefaultView ibaRefView;

	/** attDefClass is LWCIBAAttDefinition's class name for a soft attribute, whose IBA definition is ibaRefView. */
	public AttributeDefinitionReadView(String name, String attDefClass, AttributeDefDefaultView ibaRefView) {
		this.name = name;
		this.attDefClass = attDefClass;
		this.ibaRefView = ibaRefView;
	}

	public String getName() {
		return name;
	}

	public String getAttDefClass() {
		return attDefClass;
	}

	public AttributeDefDefaultView getIBARefView() {
		return ibaRefView;
	}
}
