// Stand-in for Windchill's IntegerValueDefaultView: an integer IBA value.
package wt.iba.value.litevalue;

import wt.iba.definition.litedefinition.IntegerDefView;
import wt.util.WTPropertyVetoException;

public class IntegerValueDefaultView extends AbstractContextualValueDefaultView {

	private final long value;

	public IntegerValueDefaultView(IntegerDefView definition, long value) throws WTPropertyVetoException {
		super(definition, value);
		this.value = value;
	}

	@Override
	public String getValueAsString() {
		return String.valueOf(value);
	}
}
