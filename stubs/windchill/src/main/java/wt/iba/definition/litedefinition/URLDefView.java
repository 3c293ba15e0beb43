// Stand-in for Windchill's URLDefView: the definition of a URL IBA.
package wt.iba.definition.litedefinition;

public class URLDefView extends AttributeDefDefaultView {

	public URLDefView(String name, String displayName) {
		super(name, displayName);
	}
}
