/*
 * Keeps the k smallest keys offered, each with a value, in a binary max-heap, so the largest kept
 * key sits at index 0 and is the one to evict. Slots past size hold negative infinity, which lets
 * siftDown compare children without checking size.
 */
package aaa.util.ds;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class MaxHeap<V> {

	private final int      maxSize;
	@NotNull
	private final double[] keys;
	private final Object[] values;
	private int            size;

	/**
	 * Capacity is one less than twice the next power of two above maxSize: maxSize 5 gives 15.
	 * This leaves room for both children of every used slot.
	 */
	public MaxHeap(int maxSize) {
		this.maxSize = maxSize;
		this.size = 0;
		int order = 0;
		while(maxSize != 0) {
			order++;
			maxSize >>= 1;
		}
		order++;
		final int capacity = (1 << order) - 1;
		keys = new double[capacity];
		values = new Object[capacity];
		clear();
	}

	public void clear() {
		size = 0;
		Arrays.fill(keys, Double.NEGATIVE_INFINITY);
		Arrays.fill(values, null);
	}

	public int size() {
		return size;
	}

	/**
	 * Returns the internal array in heap order, padded with negative infinity beyond size.
	 */
	public @NotNull double[] getKeys() {
		return keys;
	}

	@SuppressWarnings("unchecked")
	public V[] getValues(final @NotNull V[] a) {
		return (V[]) Arrays.copyOf(values, size, a.getClass());
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public void offer(double key, V value) {
		if (size < maxSize) {
			keys[size] = key;
			values[size] = value;
			size++;
			siftUp();
		} else if (key < keys[0]) {
			keys[0] = key;
			values[0] = value;
			siftDown();
		}
	}

	private void siftUp() {
		int i = size - 1;
		int parent = parent(i);
		while (parent >= 0 && keys[parent] < keys[i]) {
			swap(parent, i);
			i = parent;
			parent = parent(i);
		}
	}

	private void siftDown() {
		int i = 0;
		int left, right;
		left = left(i);
		right = right(i);
		while (keys[i] < keys[left] || keys[i] < keys[right]) {
			if (keys[left] >= keys[right]) {
				swap(left, i);
				i = left;
			} else {
				swap(right, i);
				i = right;
			}
			left = left(i);
			right = right(i);
		}
	}

	private int parent(int i) {
		return (i - 1) >> 1;
	}

	private void swap(int i, int j) {
		final double tmpKey = keys[i];
		keys[i] = keys[j];
		keys[j] = tmpKey;
		final Object tmpValue = values[i];
		values[i] = values[j];
		values[j] = tmpValue;
	}

	private int left(int i) {
		return (i << 1) + 1;
	}

	private int right(int i) {
		return (i << 1) + 2;
	}

	public void pop() {
		keys[0] = keys[size - 1];
		values[0] = values[size - 1];
		// Resets the vacated slot so siftDown treats it as empty.
		keys[size - 1] = Double.NEGATIVE_INFINITY;
		values[size - 1] = null;
		size--;
		siftDown();
	}

	public double peekKey() {
		return keys[0];
	}

	@SuppressWarnings("unchecked")
	public @NotNull V peek() {
		return (V)values[0];
	}

	boolean isFull() {
		return size == maxSize;
	}

}
