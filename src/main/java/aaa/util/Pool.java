/*
 * Fixed-size pool of objects prebuilt by a factory. acquire hands them out in order and returns
 * null once all are taken. clear makes all of them available again without rebuilding, so callers
 * must drop references acquired earlier.
 */
package aaa.util;

import java.lang.reflect.Array;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public final class Pool<T> {
	private T[] buffer;
	private int free;

	public Pool(int capacity, Factory<T> factory) {
		T el = factory.build();
		// The array's element type is the first product's runtime class, so later products must be
		// of that class; a capacity of 0 fails at buffer[0].
		buffer = createBuffer(capacity, el.getClass());
		buffer[0] = el;
		for (int i = 1; i < capacity; i++) {
			buffer[i] = factory.build();
		}
		free = 0;
	}

	@SuppressWarnings("unchecked")
	@Contract(pure = true)
	private T[] createBuffer(int capacity, Class<?> type) {
		return (T[]) Array.newInstance(type, capacity);
	}

	@Nullable
	public T acquire() {
		if (free != buffer.length) {
			return buffer[free++];
		} else {
			return null;
		}
	}

	public void clear() {
		free = 0;
	}

	public interface Factory<T> {
		T build();
	}
}
