// Stand-in for Windchill's BooleanDefView: the definition of a boolean IBA.
package wt.iba.definition.litedefinition;

public class BooleanDefView extends AttributeDefDefaultView {

	public BooleanDefView(String name, String displayName) {
		super(name, displayName);
	}
}
