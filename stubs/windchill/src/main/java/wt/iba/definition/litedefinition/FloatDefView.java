// Stand-in for Windchill's FloatDefView: the definition of a floating point IBA.
package wt.iba.definition.litedefinition;

public class FloatDefView extends AttributeDefDefaultView {

	public FloatDefView(String name, String displayName) {
		super(name, displayName);
	}
}
