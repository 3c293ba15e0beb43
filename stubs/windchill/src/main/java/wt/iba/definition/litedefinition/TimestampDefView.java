// Stand-in for Windchill's TimestampDefView: the definition of a timestamp IBA.
package wt.iba.definition.litedefinition;

public class TimestampDefView extends AttributeDefDefaultView {

	public TimestampDefView(String name, String displayName) {
		super(name, displayName);
	}
}
