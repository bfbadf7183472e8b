/*
 * A point whose public coordinates can be changed in place, through the fields or setLocation. The
 * no-argument constructor starts it at (0, 0).
 */
package aaa.util.math;

import org.jetbrains.annotations.NotNull;

public final class MutablePoint extends AbstractPoint {
	public double x;
	public double y;

	public MutablePoint() {
	}

	public MutablePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public int hashCode() {
		// Hashes the current coordinates, so the value changes whenever x or y is set.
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
		return String.format("(%g, %g)", x, y);
	}
}
