package com.galrevik.wex.wt.framework.commons.soft;

import wt.type.Typed;
import wt.util.WTException;

public interface IWexSoftTypeCache {

	/**
	 * Gets a WexSoftType from a 'typed' object
	 *
	 * @param thisTyped
	 *            the typed object
	 * @return the corresponding WexSoftType
	 */
	public WexSoftType getWexSoftType(Typed thisTyped) throws WTException;

	/**
	 * Gets a WexSoftType from a a partial soft Type name.
	 *
	 * @param softName
	 *            can be: com.wincom.test.TestClass or TestClass or
	 *            WCTYPE|com.wincom.test.TestClass
	 * @return the corresponding WexSoftType
	 * @throws WTException
	 */
	WexSoftType getWexSoftType(String softName) throws WTException;

}
