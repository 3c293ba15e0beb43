// Stand-in for Windchill's AbstractContextualValueDefaultView: an IBA value with its definition, readable as a string.
package wt.iba.value.litevalue;

import java.math.BigDecimal;
import java.math.RoundingMode;

import wt.iba.definition.litedefinition.AttributeDefDefaultView;
import wt.util.WTPropertyVetoException;

public abstract class AbstractContextualValueDefaultView extends AbstractValueView {

	private final AttributeDefDefaultView definition;

	/** Refuses a value without a definition or a null value. */
	protected AbstractContextualValueDefaultView(AttributeDefDefaultView definition, Object value) throws WTPropertyVetoException {
		if (definition == null || value == null) {
			throw new WTPropertyVetoException("An IBA value needs a definition and a value");
		}
		this.definition = definition;
	}

	@Override
	public AttributeDefDefaultView getDefinition() {
		return definition;
	}

	public abstract String getValueAsString();

	/** The number with the given count of decimals. */
	static String format(double value, int precision) {
		return BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).toPlainString();
	}
}
