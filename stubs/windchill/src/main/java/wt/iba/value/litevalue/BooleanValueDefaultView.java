// Stand-in for Windchill's BooleanValueDefaultView: a boolean IBA value.
package wt.iba.value.litevalue;

import wt.iba.definition.litedefinition.BooleanDefView;
import wt.util.WTPropertyVetoException;

public class BooleanValueDefaultView extends AbstractContextualValueDefaultView {

	private final boolean value;

	public BooleanValueDefaultView(BooleanDefView definition, boolean value) throws WTPropertyVetoException {
		super(definition, value);
		this.value = value;
	}

	@Override
	public String getValueAsString() {
		return String.valueOf(value);
	}
}
