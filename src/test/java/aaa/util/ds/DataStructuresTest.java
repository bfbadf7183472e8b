/*
 * Checks that a KDTree finds the nearest point and the k nearest points under squared Euclidean
 * and Manhattan distance, including with far more equal points than one bucket. It checks that a
 * MaxHeap of fixed size keeps the smallest keys with the largest on top. It checks that a
 * DynamicMinHeap and a Stack grow past their initial sizes and pop in key order and in last-in
 * order.
 */
package aaa.util.ds;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The data structures.
 */
class DataStructuresTest {

    @Test
    void kdTreeFindsTheNearestAndTheKNearest() {
        KDTree<Integer> tree = new KDTree.SqrEuclid<>(2);
        // A search of an empty tree gives null.
        assertNull(tree.search(new double[]{0, 0}));
        // Enough points to split buckets
        for (int i = 0; i < 100; i++) {
            // Value i sits at (i % 10, i / 10), so 37 is at (7, 3), the grid point nearest (7.2,
            // 2.9).
            tree.add(new double[]{i % 10, i / 10}, i);
        }
        assertEquals(100, tree.size());
        assertEquals(37, tree.search(new double[]{7.2, 2.9}));

        // From (4.4, 4.6) the squared distances are 0.32 for 54, 0.52 for 44 and 55, and 0.72 for
        // 45; the next point, 53, is at 2.12.
        MaxHeap<Integer> nearest = tree.search(new double[]{4.4, 4.6}, 4, false);
        Integer[] found = nearest.getValues(new Integer[0]);
        // The values come back in no set order, so they are sorted before the comparison.
        Arrays.sort(found);
        assertArrayEquals(new Integer[]{44, 45, 54, 55}, found);

        KDTree<Integer> line = new KDTree.SqrEuclid<>(1);
        for (int i = 0; i < 3; i++) {
            line.add(new double[]{i}, i);
        }
        // The nearest point comes first, yet the range stays open until k points are found
        assertEquals(3, line.search(new double[]{0}, 3).size());

        KDTree<Integer> manhattan = new KDTree.Manhattan<>(2);
        manhattan.add(new double[]{0, 3}, 1);
        manhattan.add(new double[]{2, 2}, 2);
        // Manhattan distance puts (0, 3) at 3 and (2, 2) at 4, so value 1 wins; squared Euclidean
        // distance would give 9 against 8 and pick value 2.
        assertEquals(1, manhattan.search(new double[]{0, 0}));
    }

    @Test
    void kdTreeHoldsMoreEqualPointsThanABucket() {
        KDTree<Integer> tree = new KDTree.Manhattan<>(3);
        for (int i = 0; i < 100; i++) {
            // The hundred points are equal in all three dimensions, so there is no coordinate the
            // tree can split them on.
            tree.add(new double[]{1, 2, 3}, i);
        }
        tree.add(new double[]{5, 2, 3}, 100);
        assertEquals(101, tree.size());
        // From (4, 2, 3), the point (5, 2, 3) is 1 away and the equal points are 3 away.
        assertEquals(100, tree.search(new double[]{4, 2, 3}));
        assertEquals(10, tree.search(new double[]{1, 2, 3}, 10, false).size());
    }

    @Test
    void maxHeapKeepsTheSmallestKeysWithTheLargestOnTop() {
        MaxHeap<String> heap = new MaxHeap<>(3);
        // With room for 3, the heap keeps 1, 2 and 3 from these keys, and 3, the largest, is on
        // top.
        double[] keys = {5, 1, 9, 3, 7, 2};
        for (double key : keys) {
            heap.offer(key, "v" + (int) key);
        }
        assertEquals(3, heap.size());
        assertEquals(3, heap.peekKey());
        assertEquals("v3", heap.peek());
        heap.pop();
        assertEquals(2, heap.peekKey());
        heap.pop();
        heap.pop();
        assertTrue(heap.isEmpty());
    }

    @Test
    void dynamicMinHeapPopsInOrderAndGrows() {
        // This heap starts with room for 2 and grows to hold all nine keys.
        DynamicMinHeap<Integer> heap = new DynamicMinHeap<>(2);
        int[] keys = {8, 3, 11, 1, 6, 4, 9, 2, 7};
        for (int key : keys) {
            heap.offer(key, key);
        }
        for (int expected : new int[]{1, 2, 3, 4, 6, 7, 8, 9, 11}) {
            assertEquals(expected, heap.peekKey());
            assertEquals(expected, heap.peek());
            heap.pop();
        }
        assertTrue(heap.isEmpty());
    }

    @Test
    void stackGrowsPastItsInitialSize() {
        // The stack starts with room for 3 and grows as the ten pushes arrive; the pops come back
        // in reverse order.
        Stack<Integer> stack = new Stack<>(new Integer[0], 3);
        for (int i = 0; i < 10; i++) {
            stack.push(i);
        }
        assertEquals(10, stack.size());
        for (int i = 9; i >= 0; i--) {
            assertEquals(i, stack.pop());
        }
        assertTrue(stack.isEmpty());
    }
}
