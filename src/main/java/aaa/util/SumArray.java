package aaa.util;

/**
 * Circular buffer that supports retrieval of a cumulative sum
 */
public final class SumArray implements Cloneable {

	/**
	 * Keeps running prefix sums, so any window sum is the difference of two slots.
	 */
	private final int maxEntries;
	private final int precision;
	private int[] buffer;

	/**
	 * Index of the first entry.
	 */
	private int head = 0;

	/**
	 * The entry index before {@code head}; meaning that the entry at this index is not included in the prefix sum.
	 */
	private int lastHead;

	/**
	 * The entry index before {@code tail}; meaning that the entry at this index is not included in the prefix sum.
	 */
	private int lastTail;

	/**
	 * This constant is added to each entry before it is stored and subtracted again when summing.
	 */
	private final double offset;

	/**
	 * Index pointing right after the last entry.
	 */
	private int tail = 0;

	private int size = 0;

	private boolean freeze = false;

	/**
	 * @param maxEntries
	 *            Max number of entries
	 * @param precision
	 *            How many multiples of 1.0 to keep.
	 * @param offset
	 *            Value added to each entry before scaling and subtracted again from the sums.
	 */
	public SumArray(int maxEntries, int precision, double offset) {
		this.maxEntries = maxEntries;
		this.precision = precision;
		buffer = new int[maxEntries];
		// The slot before head holds the base sum, so at most maxEntries - 1 entries are stored.
		lastHead = maxEntries - 1;
		lastTail = maxEntries - 1;
		this.offset = offset;
	}

	private int next(int i) {
		if (i == maxEntries - 1) {
			return 0;
		} else {
			return i + 1;
		}
	}

	public void clear() {
		if (freeze) {
			throw new IllegalStateException();
		}

		head = 0;
		lastHead = maxEntries - 1;
		tail = 0;
		lastTail = maxEntries - 1;
		size = 0;

		// Zeroes the base slot so the first add after clearing starts its sum at 0.
		buffer[lastTail] = 0;
	}

	/**
	 * Only maxEntries and precision are checked; offset and the freeze flag are left as they are.
	 */
	public void copy(SumArray that) {
		if (this.maxEntries != that.maxEntries || this.precision != that.precision) {
			throw new IllegalArgumentException();
		}
		head = that.head;
		lastHead = that.lastHead;
		tail = that.tail;
		lastTail = that.lastTail;
		size = that.size;
		System.arraycopy(that.buffer, 0, buffer, 0, maxEntries);
	}

	/**
	 * Adds an entry to the array.
	 * 
	 * @param value
	 *            Unscaled value to add to this array
	 * @return {@code true} if normalization occurred, {@code false} otherwise.
	 */
	public boolean add(double value) {
		value += offset;
		if (freeze) {
			throw new IllegalStateException();
		}
		// When the buffer is full, the oldest entry is dropped and its slot becomes the new base.
		int nextTail = next(tail);
		if (nextTail == head) {
			lastHead = head;
			head = next(head);
		} else {
			size++;
		}
		// Scaled and rounded, e.g. precision 10 turns 1.5 into 15 added to the previous sum.
		buffer[tail] = buffer[lastTail] + (int) Math.round(value * precision);
		lastTail = tail;
		tail = nextTail;
		// When the newest prefix sum grows close to overflow, shift the stored entries and the base
		// slot before them down by a constant
		if (buffer[lastTail] > 1061109567) {
			buffer[lastHead] -= 1061109567;
			if (head < tail) {
				for (int i = head; i < tail; i++) {
					buffer[i] -= 1061109567;
				}
			} else {
				for (int i = head; i < maxEntries; i++) {
					buffer[i] -= 1061109567;
				}
				for (int i = 0; i < tail; i++) {
					buffer[i] -= 1061109567;
				}
			}
			return true;
		}
		return false;
	}

	public double sum(int n) {
		if (n >= maxEntries) {
			DebugLog.warn(String.format("n = %d > maxEntries", n));
		}
		// Never more entries than are stored, or than maxEntries - 1 slots allow.
		int availableN = Math.min(n, Math.min(size, maxEntries - 1));
		return sumRaw(availableN);
	}

	private double sumRaw(int availableN) {
		// Example: maxEntries 5, precision 10, offset 0, after adding 1.5 and 2.0 the sums are 15
		// and 35; sum(2) = (35 - 0) / 10 = 3.5.
		return 1.0 * (buffer[lastTail] - buffer[normalize(lastTail - availableN)]) / precision
		+ -offset * availableN;
	}

	public double average(int n) {
		if (n >= maxEntries) {
			DebugLog.warn(String.format("n = %d > maxEntries", n));
		}
		int availableN = Math.min(n, Math.min(size, maxEntries - 1));
		// With no entries stored this is 0.0 / 0, which gives NaN.
		return sumRaw(availableN) / availableN;
	}

	/**
	 * Wraps any index into 0..maxEntries - 1, e.g. -1 becomes maxEntries - 1.
	 */
	private int normalize(int i) {
		if (i < 0) {
			do i += maxEntries; while (i < 0);
		} else if (i >= maxEntries) {
			do i -= maxEntries; while (i >= maxEntries);
		}
		return i;
	}

	public static void main(String[] args) {
	}

	@Override
	public Object clone() {
		SumArray sum;
		try {
			sum = (SumArray) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
		// The clone gets its own array so later adds don't touch the source.
		sum.buffer = new int[maxEntries];
		sum.copyBuffer(this);
		return sum;
	}

	private void copyBuffer(SumArray that) {
		System.arraycopy(that.buffer, 0, buffer, 0, maxEntries);
	}

	public void freeze() {
		freeze = true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");

		if (head < tail) {
			for (int i = head; i < tail; i++) {
				sb.append(buffer[i]);
				sb.append(", ");
			}
		} else {
			for (int i = head; i < maxEntries; i++) {
				sb.append(buffer[i]);
				sb.append(", ");
			}
			for (int i = 0; i < tail; i++) {
				sb.append(buffer[i]);
				sb.append(", ");
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
