// Stand-in for Windchill's DynamicEnumerationDefinitionCache: the enumeration definitions and their localized values, shared per JVM.
package com.ptc.core.lwc.server.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DynamicEnumerationDefinitionCache {

	private static final Map<String, List<String>> definitions = new ConcurrentHashMap<>();
	private static final Map<String, List<String>> localized = new ConcurrentHashMap<>();

	/** Puts an enumeration definition (its values) in the cache. */
	public void put(String name, List<String> values) {
		definitions.put(name, new ArrayList<>(values));
	}

	/** The values of an enumeration for a locale, kept once read; null when it is not cached. */
	public List<String> getValues(String name, Locale locale) {
		String key = name + "|" + locale;
		List<String> values = localized.get(key);
		if (values == null && definitions.containsKey(name)) {
			values = definitions.get(name);
			localized.put(key, values);
		}
		return values;
	}

	/** Drops the definitions. */
	public void reset() {
		definitions.clear();
	}

	/** Drops the values kept per locale. */
	@SuppressWarnings("unused")
	private void flushAll() {
		localized.clear();
	}
}
