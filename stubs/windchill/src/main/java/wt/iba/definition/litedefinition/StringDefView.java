// Stand-in for Windchill's StringDefView: the definition of a string IBA.
package wt.iba.definition.litedefinition;

public class StringDefView extends AttributeDefDefaultView {

	public StringDefView(String name, String displayName) {
		super(name, displayName);
	}
}
