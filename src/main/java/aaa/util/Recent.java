package aaa.util;

import java.util.ArrayDeque;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

/**
 * The last capacity entries, oldest first; adding to a full one drops the oldest.
 */
public class Recent<T> {
	private final int capacity;
	final ArrayDeque<T> entries;

	public Recent(int capacity) {
		this.capacity = capacity;
		this.entries = new ArrayDeque<>(capacity);
	}

	public void add(T entry) {
		if (entries.size() == capacity) {
			entries.removeFirst();
		}
		entries.addLast(entry);
	}

	@Nullable
	public T peekLast() {
		return entries.peekLast();
	}

	public void clear() {
		entries.clear();
	}

	/**
	 * Entries added in time order, so they can be looked up by time.
	 */
	public static final class Timed<T extends Timestamped> extends Recent<T> {
		public Timed(int capacity) {
			super(capacity);
		}

		/**
		 * The newest entry whose time is not after time, so an older one when that time is
		 * missing; null when there is none.
		 */
		@Nullable
		public T when(long time) {
			for (Iterator<T> iterator = entries.descendingIterator(); iterator.hasNext(); ) {
				T entry = iterator.next();
				if (entry.getTime() <= time) {
					return entry;
				}
			}
			return null;
		}
	}
}
