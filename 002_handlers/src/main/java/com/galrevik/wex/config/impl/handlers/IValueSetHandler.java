package com.galrevik.wex.config.impl.handlers;

import java.util.Locale;
import java.util.Map;

/**
 * Gives the value set of a class (internal name to display name) and the string form of a value.
 *
 * @param <T> the type of the values
 */
public interface IValueSetHandler<T> {

	String toString(T value);

	@SuppressWarnings("rawtypes")
	Map<String, String> getValueSet(Class typeClass, Locale locale, boolean allItems);
}
