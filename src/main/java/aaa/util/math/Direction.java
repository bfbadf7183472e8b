/*
 * Heading vectors, made from bearings and printed back as degrees.
 */
package aaa.util.math;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class Direction extends ImmutableVec {
	public static final Direction NIL = new Direction(Double.NaN, Double.NaN);

	public Direction(double x, double y) {
		super(x, y);
	}

	@NotNull
	public static Direction fromAbsoluteBearing(double bearing) {
		return new Direction(Math.sin(bearing), Math.cos(bearing));
	}

	@Contract(pure = true)
	@NotNull
	@Override
	public String toString() {
		// atan2(x, y) inverts fromAbsoluteBearing, so <1, 0> prints as 90 degrees.
		return String.format("%g\u00B0", Math.toDegrees(Math.atan2(x, y)));
	}
}
