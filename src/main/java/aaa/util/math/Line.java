/*
 * An immutable line given by a point on it and a direction. Two lines are equal only when both
 * parts are equal, so the same geometric line described from another point, or with a scaled
 * direction, is a different value.
 */
package aaa.util.math;

import java.io.Serializable;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class Line implements Cloneable, Serializable {
	public static final Line NIL = new Line(Point.NIL, Direction.NIL);
	@NotNull final Point point;
	@NotNull final Direction dir;

	public Line(@NotNull Point point, @NotNull Direction dir) {
		this.point = point;
		this.dir = dir;
	}

	@Contract(pure = true)
	public static boolean equals(@NotNull Line a, @NotNull Line b) {
		// Relies on Point.equals and the ImmutableVec comparison, so NaN parts never match and 0.0
		// matches -0.0.
		return a.point.equals(b.point) && a.dir.equals(b.dir);
	}

	@Override
	@Contract(pure = true)
	public int hashCode() {
		// Adding 0.0 turns -0.0 into 0.0, which equals holds equal.
		long result = Double.doubleToLongBits(point.x + 0.0);
		// Each coordinate gets its own prime multiplier, so moving values between the point and
		// the direction usually changes the hash.
		result ^= Double.doubleToLongBits(point.y + 0.0) * 37;
		result ^= Double.doubleToLongBits(dir.x + 0.0) * 43;
		result ^= Double.doubleToLongBits(dir.y + 0.0) * 47;
		return (((int) result) ^ ((int) (result >> 32)));
	}

	@Override
	@Contract("null -> false")
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj.getClass() == getClass()) return equals(this, (Line) obj);
		return false;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	@Contract(pure = true)
	@NotNull
	@Override
	public String toString() {
		return String.format("Line<%s, %s>", point, dir);
	}
}
