package com.galrevik.wex.config.auxs.handlers;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map whose entries iterate in the order of their values (nulls first; equal values in the order of their keys'
 * strings).
 */
public class ValueSortedMap<K, V extends Comparable<? super V>> extends AbstractMap<K, V> {

	private final Map<K, V> map = new HashMap<>();

	@Override
	public V put(K key, V value) {
		return map.put(key, value);
	}

	@Override
	public V get(Object key) {
		return map.get(key);
	}

	@Override
	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	@Override
	public V remove(Object key) {
		return map.remove(key);
	}

	@Override
	public int size() {
		return map.size();
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		return new AbstractSet<Entry<K, V>>() {

			@Override
			public Iterator<Entry<K, V>> iterator() {
				List<Entry<K, V>> entries = new ArrayList<>(map.entrySet());
				entries.sort(Comparator.comparing((Entry<K, V> e) -> e.getValue(), Comparator.nullsFirst(Comparator.<V>naturalOrder()))
						.thenComparing(e -> String.valueOf(e.getKey())));
				Iterator<Entry<K, V>> sorted = entries.iterator();
				return new Iterator<Entry<K, V>>() {

					private Entry<K, V> last;

					@Override
					public boolean hasNext() {
						return sorted.hasNext();
					}

					@Override
					public Entry<K, V> next() {
						last = sorted.next();
						return last;
					}

					@Override
					public void remove() {
						if (last == null) {
							throw new IllegalStateException();
						}
						map.remove(last.getKey());
						last = null;
					}
				};
			}

			@Override
			public int size() {
				return map.size();
			}
		};
	}
}
