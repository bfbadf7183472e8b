/*
 * A vector with public, writable components starting at <0, 0>. Its hash follows the current
 * components, and its text form matches ImmutableVec's.
 */
package aaa.util.math;

import org.jetbrains.annotations.NotNull;

public final class MutableVec extends AbstractVec {
	public double x;
	public double y;

	@Override
	protected double getX() {
		return x;
	}

	@Override
	protected double getY() {
		return y;
	}

	@Override
	public int hashCode() {
		long result = Double.doubleToLongBits(x);
		result ^= Double.doubleToLongBits(y) * 31;
		return (((int) result) ^ ((int) (result >> 32)));
	}

	@Override
	public boolean equals(Object obj) {
		return false;
	}

	@NotNull
	@Override
	public String toString() {
		return String.format("<%g, %g>", x, y);
	}
}
