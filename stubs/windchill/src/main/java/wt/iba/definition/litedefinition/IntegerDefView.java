// Stand-in for Windchill's IntegerDefView: the definition of a integer IBA.
package wt.iba.definition.litedefinition;

public class IntegerDefView extends AttributeDefDefaultView {

	public IntegerDefView(String name, String displayName) {
		super(name, displayName);
	}
}
