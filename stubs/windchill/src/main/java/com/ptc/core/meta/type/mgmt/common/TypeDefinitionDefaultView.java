// Stand-in for Windchill's TypeDefinitionDefaultView: hid and icon of a type definition.
package com.ptc.core.meta.type.mgmt.common;

public class TypeDefinitionDefaultView {

	private final String extHid;
	private final String icon;

	public TypeDefinitionDefaultView(String extHid, String icon) {
		this.extHid = extHid;
		this.icon = icon;
	}

	public String getExtHid() {
		return extHid;
	}

	public String getIcon() {
		return icon;
	}
}
