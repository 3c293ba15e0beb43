// Stand-in for Windchill's DescriptorCache: the descriptors kept per JVM, by key.
package com.ptc.core.meta.descriptor.common.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DescriptorCache {

	private static final Map<String, Object> descriptors = new ConcurrentHashMap<>();

	public static void put(String key, Object descriptor) {
		descriptors.put(key, descriptor);
	}

	public static Object get(String key) {
		return descriptors.get(key);
	}

	public static void flush() {
		descriptors.clear();
	}
}
