package com.quabevik.xml;

/**
 * A growable, ordered array of objects (the children of an {@link XmlReader.Element}, the open
 * elements of an {@link XmlWriter}).
 */
public class Array<T> {

	/** Number of elements in the array; items at index size and above are unused. */
	public int size;
	private Object[] items;

	public Array() {
		items = new Object[16];
	}

	public void add(T value) {
		if (size == items.length) {
			// The array grows to 1.75 times its size, with at least 8 slots. A full 16-slot array
			// becomes 28.
			Object[] newItems = new Object[Math.max(8, (int) (size * 1.75f))];
			System.arraycopy(items, 0, newItems, 0, size);
			items = newItems;
		}
		items[size++] = value;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		}
		return (T) items[index];
	}

	/** Removes and returns the last item. */
	@SuppressWarnings("unchecked")
	public T pop() {
		if (size == 0) {
			throw new IllegalStateException("Array is empty.");
		}
		--size;
		T item = (T) items[size];
		// Clearing the slot drops the reference, so the popped item can be collected.
		items[size] = null;
		return item;
	}
}
