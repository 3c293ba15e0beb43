// Stand-in for Windchill's AbstractValueView: an IBA value, of its definition.
package wt.iba.value.litevalue;

import wt.iba.definition.litedefinition.AttributeDefDefaultView;

public abstract class AbstractValueView {

	public abstract AttributeDefDefaultView getDefinition();
}
