package com.galrevik.wex.log.api;

import com.galrevik.wex.log.base.api.IWexLogger;
import com.galrevik.wex.log.base.api.WexLoggerFactory;

/**
 * The name the actions use for the wex logger: hands on to {@link WexLoggerFactory}.
 */
public class WexLogger {

	public static IWexLogger getLogger(Class<?> klass) {
		return WexLoggerFactory.getLogger(klass);
	}
}
