/*
 * Static wrappers that forward array creation, length, reads and writes to
 * java.lang.reflect.Array, so callers handle arrays of any component type as Object.
 */
package com.quabevik.xml;

/** Provides access to arrays using reflection. */
public final class ArrayReflection {
	static public Object newInstance (Class type, int size) {
		return java.lang.reflect.Array.newInstance(type, size);
	}

	static public int getLength (Object array) {
		return java.lang.reflect.Array.getLength(array);
	}

	static public Object get (Object array, int index) {
		return java.lang.reflect.Array.get(array, index);
	}

	static public void set (Object array, int index, Object value) {
		java.lang.reflect.Array.set(array, index, value);
	}
}
