// Stand-in for Windchill's UnitDefView: the definition of a unit IBA (a measured number).
package wt.iba.definition.litedefinition;

public class UnitDefView extends AttributeDefDefaultView {

	public UnitDefView(String name, String displayName) {
		super(name, displayName);
	}
}
