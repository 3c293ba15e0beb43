// Stand-in for Windchill's UnitValueDefaultView: a number IBA value read with its precision (decimals).
package wt.iba.value.litevalue;

import wt.iba.definition.litedefinition.UnitDefView;
import wt.util.WTPropertyVetoException;

public class UnitValueDefaultView extends AbstractContextualValueDefaultView {

	private final double value;
	private final int precision;

	public UnitValueDefaultView(UnitDefView definition, double value, int precision) throws WTPropertyVetoException {
		super(definition, value);
		this.value = value;
		this.precision = precision;
	}

	@Override
	public String getValueAsString() {
		return format(value, precision);
	}
}
