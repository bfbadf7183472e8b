/*
 * Keeps double keys and matching values in a binary min-heap laid out in two parallel arrays, so
 * the smallest key is always at index 0. offer appends the entry and sifts it up, doubling both
 * arrays when they are full. pop moves the last entry to the root and sifts it down, and peek and
 * peekKey read the root.
 */
package aaa.util.ds;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class DynamicMinHeap<V> {

	private final int capacity;
	private double[] keys;
	private Object[] values;
	private int  size;

	/**
	 * Capacity is the next power of two above initialSize: 5 gives 8, 8 gives 16 and 0 gives 1, so
	 * the arrays are never empty and the doubling in offer always grows them.
	 */
	public DynamicMinHeap(int initialSize) {
		this.size = 0;
		int order = 0;
		while(initialSize != 0) {
			order++;
			initialSize >>= 1;
		}
		this.capacity = 1 << order;
		this.keys = new double[capacity];
		this.values = new Object[capacity];
	}

	private static int parent(int i) {
		return (i - 1) >> 1;
	}

	private static int left(int i) {
		return (i << 1) + 1;
	}

	private static int right(int i) {
		return (i << 1) + 2;
	}

	public void offer(double key, V value) {
		if (size == keys.length) {
			final int newCapacity = keys.length * 2;
			keys = Arrays.copyOf(keys, newCapacity);
			values = Arrays.copyOf(values, newCapacity);
		}
		keys[size] = key;
		values[size] = value;
		size++;
		siftUp();
	}

	private void siftUp() {
		int i = size - 1;
		int parent = parent(i);
		// Ties stop the climb, since only a strictly larger parent is swapped.
		while (parent >= 0 && keys[parent] > keys[i]) {
			swap(parent, i);
			i = parent;
			parent = parent(i);
		}
	}

	private void swap(int i, int j) {
		final double tmpKey = keys[i];
		keys[i] = keys[j];
		keys[j] = tmpKey;
		final Object tmpValue = values[i];
		values[i] = values[j];
		values[j] = tmpValue;
	}

	public double peekKey() {
		return keys[0];
	}

	@SuppressWarnings("unchecked")
	public @NotNull V peek() {
		return (V)values[0];
	}

	public void pop() {
		keys[0] = keys[size - 1];
		values[0] = values[size - 1];
		size--;
		siftDown();
	}

	private void siftDown() {
		int i = 0;
		int left, right, swap;
		left = left(i);
		right = right(i);
		while (true) {
			swap = i;
			if (left < size && keys[left] < keys[swap]) {
				swap = left;
			}
			if (right < size && keys[right] < keys[swap]) {
				swap = right;
			}
			if (swap == i)
				break;
			swap(i, swap);
			i = swap;
			left = left(i);
			right = right(i);
		}
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public void clear() {
		size = 0;
	}

}
