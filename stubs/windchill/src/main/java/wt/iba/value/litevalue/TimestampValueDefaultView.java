// Stand-in for Windchill's TimestampValueDefaultView: a timestamp IBA value.
package wt.iba.value.litevalue;

import java.sql.Timestamp;

import wt.iba.definition.litedefinition.TimestampDefView;
import wt.util.WTPropertyVetoException;

public class TimestampValueDefaultView extends AbstractContextualValueDefaultView {

	private final Timestamp value;

	public TimestampValueDefaultView(TimestampDefView definition, Timestamp value) throws WTPropertyVetoException {
		super(definition, value);
		this.value = value;
	}

	@Override
	public String getValueAsString() {
		return value.toString();
	}
}
