// Stand-in for Windchill's RatioValueDefaultView: a ratio IBA value over its denominator, read as "numerator/denominator".
package wt.iba.value.litevalue;

import java.math.BigDecimal;

import wt.iba.definition.litedefinition.RatioDefView;
import wt.util.WTPropertyVetoException;

public class RatioValueDefaultView extends AbstractContextualValueDefaultView {

	private final double value;
	private final double denominator;

	public RatioValueDefaultView(RatioDefView definition, double value, double denominator) throws WTPropertyVetoException {
		super(definition, value);
		if (denominator == 0) {
			throw new WTPropertyVetoException("A ratio needs a denominator");
		}
		this.value = value;
		this.denominator = denominator;
	}

	@Override
	public String getValueAsString() {
		return plain(BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(denominator))) + "/" + plain(BigDecimal.valueOf(denominator));
	}

	private static String plain(BigDecimal number) {
		return number.stripTrailingZeros().toPlainString();
	}
}
