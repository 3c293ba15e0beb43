package com.galrevik.wex.log.base.api;

/**
 * The logger of the wex parts: messages are patterns with {0}, {1}... placeholders.
 */
public interface IWexLogger {

	void trace(String pattern, Object... args);

	void info(String pattern, Object... args);

	void warn(String pattern, Object... args);

	void error(String pattern, Object... args);
}
