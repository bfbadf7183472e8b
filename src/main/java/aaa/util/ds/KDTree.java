/*
 * Stores points with payloads in a bucketed k-d tree and answers nearest and k-nearest queries,
 * with the metric supplied by subclasses through three distance methods. Points go into leaf
 * buckets, and a full leaf splits at the midpoint of its widest axis, handing its points to two
 * new children. Each node keeps a bounding box of every point added under it, which the k-nearest
 * search uses to skip subtrees. That search returns a MaxHeap holding at most k payloads keyed by
 * distance.
 */
package aaa.util.ds;

import aaa.util.math.U;

import java.util.Arrays;
import java.util.Stack;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class KDTree<V> {

	/**
	 * Starting leaf capacity; a leaf whose points are all equal doubles its own capacity instead.
	 */
	private static final int bucketSize = 24;

	/**
	 * Work stack for the k-nearest search, shared by every tree and holding up to 10000 pending
	 * nodes.
	 */
	@NotNull
	private static final KDNode[] stack = new KDNode[10000];

	private static double max(final double d1, final double d2, final double d3) {
		if (d1 > d2) {
			return d1 > d3 ? d1 : d3;
		} else {
			return d2 > d3 ? d2 : d3;
		}
	}

	@NotNull
	private final KDNode root;

	public KDTree(final int dimension) {
		root = new KDNode(bucketSize, dimension);
	}

	public final int size() {
		return root.size;
	}

	public final void add(final @NotNull double[] point, final V payload) {
		root.add(point, payload);
	}

	/**
	 * Returns the payload nearest to point, or null when the tree holds no points. Each popped
	 * node is descended toward the point's side of every split, and the far child is kept for
	 * later only if the gap to the split plane is below the best distance found so far.
	 */
	public final @Nullable V search(final double[] point) {
		V v = null;
		double range = Double.POSITIVE_INFINITY;
		KDNode cursor = root;
		final Stack<KDNode> stack = new Stack<>();
		stack.push(cursor);
		while (!stack.isEmpty()) {
			cursor = stack.pop();
			while (!cursor.isLeaf()) {
				final KDNode near;
				final KDNode far;
				if (point[cursor.split] < cursor.key) {
					near = cursor.left;
					far = cursor.right;
				} else {
					near = cursor.right;
					far = cursor.left;
				}
				if (range > distance(point[cursor.split], cursor.key)) {
					stack.push(far);
				}
				cursor = near;
			}
			for (int i = 0; i < cursor.size; ++i) {
				final double distance = distance(cursor.points[i], point);
				if (distance < range) {
					range = distance;
					//noinspection unchecked
					v = (V) cursor.payloads[i];
				}
			}
		}
		return v;
	}

	@Contract(pure = true)
	public final @NotNull MaxHeap<V> search(final double[] point, final int k) {
		return search(point, k, false);
	}

	// with bug set, the search range shrinks after every offer, even before k points are found
	@Contract(pure = true)
	public final MaxHeap<V> search(final double[] point, final int k, final boolean bug) {
		// Until k payloads are found the range stays infinite, so the first k points met are all
		// offered; once the heap is full, range becomes the largest kept distance, and nodes whose
		// box lies farther are skipped when popped.
		final MaxHeap<V> kbest = new MaxHeap<>(k);
		double range = Double.POSITIVE_INFINITY;
		int top = 0;
		stack[top++] = root;
		do {
			KDNode cursor = stack[--top];
			// Empty nodes have no bounding box yet, so the size check must come first.
			if (cursor.size == 0 || (distance(cursor.min, cursor.max, point) > range)) {
				continue;
			}
			while (!cursor.isLeaf()) {
				final KDNode near;
				final KDNode far;
				if (point[cursor.split] < cursor.key) {
					near = cursor.left;
					far = cursor.right;
				} else {
					near = cursor.right;
					far = cursor.left;
				}
				stack[top++] = far;
				cursor = near;
			}
			for (int i = 0; i < cursor.size; ++i) {
				final double distance = distance(cursor.points[i], point);
				if (distance < range) {
					kbest.offer(distance, (V) cursor.payloads[i]);
					if (bug || kbest.isFull()) {
						range = kbest.peekKey();
					}
				}
			}
		} while (top > 0);
		return kbest;
	}

	abstract double distance(double[] p1, double[] p2);

	abstract double distance(double p1, double p2);

	abstract double distance(double[] min, double max[], double p2[]);

	private static final class KDNode {

		private int bucketSize;
		private final int dimension;
		// leaf vars
		private int    size;
		private int    split;
		// bounding volume
		private double min[];
		private double max[];
		private double points[][];
		private Object payloads[];
		// children vars
		private KDNode left    = null;
		private KDNode right   = null;
		private double key;

		private KDNode(int bucketSize, int dimension) {
			this.bucketSize = bucketSize;
			this.dimension = dimension;
			this.size = 0;
			this.points = new double[bucketSize][];
			this.payloads = new Object[bucketSize];
			this.min = null;
			this.max = null;
		}

		/**
		 * The box grows first, so even an internal node's bounds cover every point beneath it. A
		 * full leaf splits; if split only doubled the bucket, the point still fits here. Otherwise
		 * size becomes the subtree count and the point goes to the child on its side, the same
		 * side that search descends.
		 */
		void add(final @NotNull double[] point, final Object payload) {
			updateBound(point);
			if (size == bucketSize)
				split();
			if (size < bucketSize) {
				addNoSplit(point, payload);
			} else {
				++size;
				if (point[split] < key) {
					left.add(point, payload);
				} else {
					right.add(point, payload);
				}
			}
		}

		private void split() {
			int widestAxis = -1;
			double max_length = Double.NEGATIVE_INFINITY;
			for (int i = 0; i < dimension; ++i) {
				final double length = (max[i] - min[i]);
				if (length > max_length) {
					max_length = length;
					widestAxis = i;
				}
			}
			if (max_length == 0) {
				// All points are equal, so no plane separates them: the bucket grows instead.
				bucketSize *= 2;
				points = Arrays.copyOf(points, bucketSize);
				payloads = Arrays.copyOf(payloads, bucketSize);
				return;
			}
			split = widestAxis;
			// Because the widest axis has nonzero length, the point at min goes left and the one
			// at max goes right, so both children get points; bounds 2 and 6 give key 4.
			key = (min[split] + max[split]) / 2;
			left = new KDNode(bucketSize, dimension);
			right = new KDNode(bucketSize, dimension);
			// A leaf splits only when full, so bucketSize equals size here.
			for (int i = 0; i < this.bucketSize; ++i) {
				final double points[] = this.points[i];
				if (points[split] < key) {
					left.updateBound(points);
					left.addNoSplit(points, payloads[i]);
				} else {
					right.updateBound(points);
					right.addNoSplit(points, payloads[i]);
				}
			}
			this.points = null; // free, they are moved to left , and right
			this.payloads = null;
		}

		private void addNoSplit(final double[] point, final Object payload) {
			points[size] = point;
			payloads[size] = payload;
			++size;
		}

		private void updateBound(final @NotNull double[] point) {
			if (min != null && max != null) {
				for (int i = 0; i < dimension; i++) {
					if (point[i] < min[i])
						min[i] = point[i];
					if (point[i] > max[i])
						max[i] = point[i];
				}
			} else {
				// The first point's coordinates are copied so later bound updates do not write
				// into the caller's array.
				min = Arrays.copyOf(point, dimension);
				max = Arrays.copyOf(point, dimension);
			}
		}

		private boolean isLeaf() {
			return (points != null);
		}
	}

	public static final class SqrEuclid<V> extends KDTree<V> {
		private final int dimension;

		public SqrEuclid(final int dimension) {
			super(dimension);
			this.dimension = dimension;
		}

		@Override
		double distance(double[] p1, double[] p2) {
			double dist = 0;
			for (int i = 0; i < dimension; ++i) {
				final double d = (p1[i] - p2[i]);
				dist += d * d;
			}
			return dist;
		}

		@Override
		double distance(double p1, double p2) {
			return U.sq(p1 - p2);
		}

		@Override
		double distance(double[] min, double[] max, double[] p2) {
			double dist = 0;
			for (int i = 0; i < dimension; ++i) {
				final double d = max(0, p2[i] - max[i], min[i] - p2[i]);
				dist += d * d;
			}
			return dist;
		}
	}

	public static final class Manhattan<V> extends KDTree<V> {
		private final int dimension;

		public Manhattan(final int dimension) {
			super(dimension);
			this.dimension = dimension;
		}

		@Override
		double distance(double p1, double p2) {
			return Math.abs(p1 - p2);
		}

		@Override
		double distance(double[] p1, double[] p2) {
			double sum = 0;
			for (int i = 0; i < dimension; ++i) {
				final double d = (p1[i] - p2[i]);
				sum += Math.abs(d);
			}
			return sum;
		}

		@Override
		double distance(double[] min, double[] max, double[] p2) {
			double sum = 0;
			for (int i = 0; i < dimension; i++) {
				final double d = max(0, p2[i] - max[i], min[i] - p2[i]);
				sum += Math.abs(d);
			}
			return sum;
		}
	}

}
