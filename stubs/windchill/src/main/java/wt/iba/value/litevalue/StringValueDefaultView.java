// Stand-in for Windchill's StringValueDefaultView: a string IBA value.
package wt.iba.value.litevalue;

import wt.iba.definition.litedefinition.StringDefView;
import wt.util.WTPropertyVetoException;

public class StringValueDefaultView extends AbstractContextualValueDefaultView {

	private final String value;

	public StringValueDefaultView(StringDefView definition, String value) throws WTPropertyVetoException {
		super(definition, value);
		this.value = value;
	}

	@Override
	public String getValueAsString() {
		return value;
	}
}
