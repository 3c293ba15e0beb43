/*
 * Hands out, for a class, an IWexLogger whose trace, info, warn and error write at FINER, INFO,
 * WARNING and SEVERE to the java.util.logging logger of that class name.
 */
package com.galrevik.wex.log.base.api;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gives the logger of a class, over java.util.logging.
 */
public class WexLoggerFactory {

	public static IWexLogger getLogger(Class<?> klass) {
		Logger logger = Logger.getLogger(klass.getName());
		return new IWexLogger() {
			public void trace(String pattern, Object... args) {
				// The args go as the record's parameters, filled into the {0} placeholders by the
				// formatter; FINER lies below the default INFO threshold, so trace is dropped
				// unless the level is lowered.
				logger.log(Level.FINER, pattern, args);
			}

			public void info(String pattern, Object... args) {
				logger.log(Level.INFO, pattern, args);
			}

			public void warn(String pattern, Object... args) {
				logger.log(Level.WARNING, pattern, args);
			}

			public void error(String pattern, Object... args) {
				logger.log(Level.SEVERE, pattern, args);
			}
		};
	}
}
