/*
 * Package-private base for vectors with final components. Equality and hashing depend only on x
 * and y, so two different subclasses with the same components compare equal.
 */
package aaa.util.math;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

abstract class ImmutableVec extends AbstractVec {
	final double x;
	final double y;

	ImmutableVec(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Contract(pure = true)
	static boolean equals(@NotNull ImmutableVec a, @NotNull ImmutableVec b) {
		// Uses ==, so NIL-style NaN vectors never equal themselves, and 0.0 equals -0.0, which
		// hashCode turns into 0.0 by adding 0.0.
		return a.x == b.x && a.y == b.y;
	}

	@Override
	protected double getX() {
		return x;
	}

	@Override
	protected double getY() {
		return y;
	}

	@Override
	@Contract(pure = true)
	public int hashCode() {
		long result = Double.doubleToLongBits(x + 0.0);
		result ^= Double.doubleToLongBits(y + 0.0) * 31;
		// Folds the 64-bit mix into an int by XORing its low and high halves, as Double.hashCode
		// does.
		return (((int) result) ^ ((int) (result >> 32)));
	}

	@Override
	@Contract("null -> false")
	public boolean equals(Object obj) {
		if (obj == null) return false;
		// Because this uses instanceof, a Direction can equal another ImmutableVec subclass with
		// the same components.
		if (obj instanceof ImmutableVec) return equals(this, (ImmutableVec) obj);
		return false;
	}

	@Contract(pure = true)
	@NotNull
	@Override
	public String toString() {
		return String.format("<%g, %g>", x, y);
	}
}
