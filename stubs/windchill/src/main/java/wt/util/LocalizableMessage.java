// Stand-in for Windchill's LocalizableMessage: a message that reads in a locale.
package wt.util;

import java.util.Locale;

public interface LocalizableMessage {

	String getLocalizedMessage(Locale locale);
}
