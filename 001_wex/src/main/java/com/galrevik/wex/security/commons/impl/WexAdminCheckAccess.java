package com.galrevik.wex.security.commons.impl;

import com.galrevik.wex.wt.framework.commons.system.WTPrincipalHelper;

import wt.access.NotAuthorizedException;
import wt.util.WTException;

/**
 * Lets only the site administrator through.
 */
public class WexAdminCheckAccess {

	public static WexAdminCheckAccess instance = new WexAdminCheckAccess();

	/** Throws unless the current user is site administrator. */
	public void checkAccess() throws WTException {
		if (!WTPrincipalHelper.isSiteAdmin()) {
			throw new NotAuthorizedException("Only the site administrator may do this");
		}
	}
}
