/*
 * A generic last-in-first-out stack over an array that the constructor sizes to a power of two and
 * push doubles when full; pop and clear only move the size index.
 */
package aaa.util.ds;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class Stack<E> {
    private int capacity;
    private E[] stack;
    private int size;

    public Stack(@NotNull E[] arr, int initialSize) {
        capacity = 0;
        stack = arr;
        // round the initial size up to the next power of two
        int shifts = 0;
        // For initialSize 5, rest runs 4, 2, 1, giving 3 shifts and capacity 8.
        for (int rest = initialSize - 1; rest != 0; rest >>>=1)
            shifts++;
        int newCapacity = 1 << shifts;
        reCapacity(newCapacity);
    }

    private void reCapacity(int newCapacity) {
        capacity = newCapacity;
        // Copying from the caller's array keeps its runtime element type.
        stack = Arrays.copyOf(stack, newCapacity);
    }

    public void push(@NotNull E el) {
        if (size + 1 > capacity)
            reCapacity(capacity * 2);
        stack[size++] = el;
    }

    public @NotNull E pop() {
        return stack[--size];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        size = 0;
    }
}
