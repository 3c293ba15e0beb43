/*
 * Wraps the java.util.logging logger named after a class and offers two levels, INFO and ERROR,
 * the latter written as SEVERE; the overload with a Throwable records it alongside the message.
 */
package com.galrevik.wex.kernel.impl.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The kernel's logger, over java.util.logging.
 */
public class WexKernelLogger {

	public enum WLevel {
		INFO(Level.INFO), ERROR(Level.SEVERE);

		final Level level;

		WLevel(Level level) {
			this.level = level;
		}
	}

	private final Logger logger;

	private WexKernelLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Each call makes a new wrapper around the logger looked up by the class's full name.
	 */
	public static WexKernelLogger getLogger(Class<?> klass) {
		return new WexKernelLogger(Logger.getLogger(klass.getName()));
	}

	public void log(WLevel level, String message) {
		logger.log(level.level, message);
	}

	public void log(WLevel level, Throwable t, String message) {
		logger.log(level.level, message, t);
	}
}
