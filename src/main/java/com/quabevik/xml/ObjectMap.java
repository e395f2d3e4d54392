package com.quabevik.xml;

import java.util.LinkedHashMap;

/**
 * A map of keys to values; keys may not be null, values may. Putting a key again replaces its
 * value.
 */
public class ObjectMap<K, V> {

	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();

	/** Returns the old value for the key, or null. */
	public V put(K key, V value) {
		// Null keys are refused up front, because LinkedHashMap would otherwise accept one.
		if (key == null) throw new IllegalArgumentException("key cannot be null.");
		return map.put(key, value);
	}

	/** Returns the value for the key, or null if the key is not in the map. */
	public V get(K key) {
		return map.get(key);
	}
}
