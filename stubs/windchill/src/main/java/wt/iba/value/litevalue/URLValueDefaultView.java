// Stand-in for Windchill's URLValueDefaultView: a URL IBA value with its description.
package wt.iba.value.litevalue;

import wt.iba.definition.litedefinition.URLDefView;
import wt.util.WTPropertyVetoException;

public class URLValueDefaultView extends AbstractContextualValueDefaultView {

	private final String value;
	private final String description;

	public URLValueDefaultView(URLDefView definition, String value, String description) throws WTPropertyVetoException {
		super(definition, value);
		this.value = value;
		this.description = description;
	}

	@Override
	public String getValueAsString() {
		return value;
	}
}
