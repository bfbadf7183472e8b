/*
 * Array helpers that map, filter and fold through callback interfaces, keeping element order;
 * DebugLog chains them to format stack traces.
 */
package aaa.util;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Functional helpers on arrays
 */
public final class Functional {
  @NotNull
  public static <K, V> V[] map(@NotNull K[] keys, @NotNull FunctionalMap<K, V> map, @NotNull V[] typeArray) {
    int n = keys.length;
    // Copying typeArray to length n yields an array of its runtime component type without generic
    // array creation, so passing new String[0] is enough.
    V[] values = Arrays.copyOf(typeArray, n);
    for (int i = 0; i < n; i++) {
      values[i] = map.map(keys[i]);
    }
    return values;
  }

  @NotNull
  public static <K, V> V reduce(@NotNull K[] keys, @NotNull FunctionalReduce<K, V> reduce, @NotNull V result) {
    for (K key : keys) {
      result = reduce.reduce(result, key);
    }
    return result;
  }

  @NotNull
  public static <K> K[] filter(@NotNull K[] keys, @NotNull FunctionalFilter<K> filter) {
    ArrayList<K> list = new ArrayList<>();
    for (K key : keys) {
      if (filter.filter(key)) {
        list.add(key);
      }
    }
    // An empty copy of keys tells toArray the element type; when nothing matches, the result is an
    // empty array.
    return list.toArray(Arrays.copyOf(keys, 0));
  }

  public interface FunctionalFilter<K> {
    boolean filter(@NotNull K key);
  }

  public interface FunctionalReduce<E, R> {
    @NotNull
    R reduce(@NotNull R result, @NotNull E element);
  }

  public interface FunctionalMap<E, V> {
    @NotNull
    V map(@NotNull E element);
  }
}
