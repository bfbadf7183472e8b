/*
 * An immutable point whose coordinates are fixed at construction. Equality compares coordinates
 * and accepts only Point instances, never a MutablePoint. NIL marks a missing point with NaN
 * coordinates.
 */
package aaa.util.math;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class Point extends AbstractPoint {
	public static final Point NIL = new Point(Double.NaN, Double.NaN);
	final double x;
	final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Contract(pure = true)
	public static boolean equals(@NotNull Point a, @NotNull Point b) {
		// Plain == means 0.0 and -0.0 are equal, so hashCode adds 0.0 to turn -0.0 into 0.0.
		return a.x == b.x && a.y == b.y;
	}

	@Override
	@Contract(pure = true)
	public final double getX() {
		return x;
	}

	@Override
	@Contract(pure = true)
	public final double getY() {
		return y;
	}

	@Override
	@Contract(pure = true)
	public int hashCode() {
		long result = Double.doubleToLongBits(x + 0.0);
		result ^= Double.doubleToLongBits(y + 0.0) * 31;
		// Folds the 64-bit value into an int by XORing its low and high halves. Only y is scaled
		// by 31, so swapping x and y usually gives a different hash.
		return (((int) result) ^ ((int) (result >> 32)));
	}

	@Override
	@Contract("null -> false")
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj.getClass() == getClass()) return equals(this, (Point) obj);
		return false;
	}

	@Contract(pure = true)
	@NotNull
	@Override
	public String toString() {
		return String.format("(%g, %g)", x, y);
	}
}
