// Stand-in for Windchill's IBAValueDBServiceInterface: stores the IBA values of a holder.
package wt.iba.value.service;

import java.util.Locale;

import wt.iba.value.AttributeContainer;
import wt.iba.value.IBAHolder;
import wt.util.WTException;

public interface IBAValueDBServiceInterface {

	AttributeContainer updateAttributeContainer(IBAHolder holder, Object context, Locale locale, Object measurementSystem) throws WTException;
}
