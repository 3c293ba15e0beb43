// Stand-in for Windchill's IBAValueHelper: gives a holder its stored IBA values.
package wt.iba.value.service;

import java.util.Locale;

import wt.iba.value.IBAHolder;
import wt.util.WTException;

public class IBAValueHelper {

	public static final IBAValueHelper service = new IBAValueHelper();

	/** Sets a new container of the holder's stored values on the holder and returns it. */
	public IBAHolder refreshIBAHolder(IBAHolder holder, Object context, Locale locale, Object measurementSystem) throws WTException {
		holder.setAttributeContainer(IBAValueDBService.storedContainer(holder));
		return holder;
	}
}
