package com.galrevik.wex.config.auxs.handlers;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map whose entries come in the order of their values (nulls first).
 */
public class ValueSortedMap<K, V extends Comparable<? super V>> extends AbstractMap<K, V> {

	/**
	 * Values are stored unordered; the order exists only in what entrySet returns.
	 */
	private final Map<K, V> map = new HashMap<>();

	@Override
	public V put(K key, V value) {
		return map.put(key, value);
	}

	@Override
	public V remove(Object key) {
		return map.remove(key);
	}

	@Override
	public void clear() {
		map.clear();
	}

	/** The entries in the order of their values. */
	@Override
	public Set<Entry<K, V>> entrySet() {
		List<Entry<K, V>> entries = new ArrayList<>(map.entrySet());
		// Sorting is stable, so entries with equal values keep HashMap's own order.
		entries.sort(Entry.comparingByValue(Comparator.nullsFirst(Comparator.<V>naturalOrder())));
		// A fresh sorted copy on every call. get, containsKey and size come from AbstractMap and
		// go through it, so each costs a sort. Changing the returned set leaves the map unchanged.
		return new LinkedHashSet<>(entries);
	}
}
