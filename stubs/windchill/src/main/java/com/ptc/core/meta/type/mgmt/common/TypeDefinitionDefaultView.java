// Stand-in for Windchill's TypeDefinitionDefaultView: name, hid and icon of a type definition.
package com.ptc.core.meta.type.mgmt.common;

public class TypeDefinitionDefaultView {

	private final String name;
	private final String extHid;
	private final String icon;

	public TypeDefinitionDefaultView(String name, String extHid, String icon) {
		this.name = name;
		this.extHid = extHid;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getExtHid() {
		return extHid;
	}

	public String getIcon() {
		return icon;
	}
}
