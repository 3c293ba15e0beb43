// Stand-in for Windchill's TypeIdentifier: names a type as "WCTYPE|<class>|<soft type>...".
package com.ptc.core.meta.common;

public class TypeIdentifier {

	public static final String PREFIX = "WCTYPE|";

	private final String typename;

	/** From "WCTYPE|wt.part.WTPart|com.acme.Bolt" or from the hid "wt.part.WTPart|com.acme.Bolt". */
	public TypeIdentifier(String name) {
		this.typename = name.startsWith(PREFIX) ? name : PREFIX + name;
	}

	public String getTypename() {
		return typename;
	}

	/** The type's hierarchy id, the typename without "WCTYPE|". */
	public String getHid() {
		return typename.substring(PREFIX.length());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TypeIdentifier && ((TypeIdentifier) o).typename.equals(typename);
	}

	@Override
	public int hashCode() {
		return typename.hashCode();
	}

	@Override
	public String toString() {
		return typename;
	}
}
