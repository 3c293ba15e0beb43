/*
 * Exposes one shared WexConfigLinkService through a public static field.
 */
package com.galrevik.wex.wt.framework.commons.links;

public class WexConfigLinkHelper {

	/**
	 * Created when the class initializes and final, so never reassigned.
	 */
	public static final WexConfigLinkService service = new WexConfigLinkService();

}
