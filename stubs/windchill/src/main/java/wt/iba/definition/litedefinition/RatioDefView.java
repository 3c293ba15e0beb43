// Stand-in for Windchill's RatioDefView: the definition of a ratio IBA.
package wt.iba.definition.litedefinition;

public class RatioDefView extends AttributeDefDefaultView {

	public RatioDefView(String name, String displayName) {
		super(name, displayName);
	}
}
