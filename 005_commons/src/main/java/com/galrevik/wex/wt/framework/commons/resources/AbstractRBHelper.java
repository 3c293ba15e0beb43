package com.galrevik.wex.wt.framework.commons.resources;

import java.util.ResourceBundle;

import wt.util.WTContext;

/**
 * Utility to hold identifier prefix to resource strings , easy to reuse across all plugins.
 * 
 */
public abstract class AbstractRBHelper {

	/**
	 * Returns the key used by plugin to group its resources.
	 * 
	 * @return the string to use as prefix within resource bundle file.
	 */
	protected abstract String getId();

	/**
	 * Returns the string value from resource bundle at plugin prefix key.
	 *
	 * @param key
	 *            the key to query
	 * @return string value from resource bundle.
	 */
	public String getRbString(String key) {

		ResourceBundle rb = ResourceBundle.getBundle("com.galrevik.wex.kernel.resources.WexResources",
				WTContext.getContext().getLocale());
		return rb.getString(getId() + "." + key);
	}

}
