// Stand-in for Windchill's AttributeDefDefaultView: an IBA definition, by its global name, with its display name.
package wt.iba.definition.litedefinition;

public abstract class AttributeDefDefaultView {

	private final String name;
	private final String displayName;

	protected AttributeDefDefaultView(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ":" + name;
	}
}
