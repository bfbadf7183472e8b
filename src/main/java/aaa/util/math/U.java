package aaa.util.math;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Geometry helpers. Bearings are absolute, clockwise from north, as in
 * {@link Direction#fromAbsoluteBearing}.
 */
public final class U {
	@Contract(pure = true)
	@NotNull
	public static Point project(@NotNull AbstractPoint point, double bearing, double distance) {
		return new Point(point.getX() + distance * Math.sin(bearing), point.getY() + distance * Math.cos(bearing));
	}

	@Contract(pure = true)
	public static double distance(@NotNull AbstractPoint a, @NotNull AbstractPoint b) {
		return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
	}

	@Contract(pure = true)
	public static double sq(double x) {
		return x * x;
	}

	@Contract(pure = true)
	public static double pow(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	/**
	 * value clamped to [min, max].
	 */
	@Contract(pure = true)
	public static double limit(double min, double value, double max) {
		return Math.max(min, Math.min(value, max));
	}

	@Contract(pure = true)
	@NotNull
	public static Rect rect(double x1, double y1, double x2, double y2) {
		return new Rect(x1, y1, x2, y2);
	}

	/**
	 * rect less dx on the left and right and dy at the bottom and top.
	 */
	@Contract(pure = true)
	@NotNull
	public static Rect offset(@NotNull Rect rect, double dx, double dy) {
		return new Rect(rect.x1 + dx, rect.y1 + dy, rect.x2 - dx, rect.y2 - dy);
	}

	/**
	 * Distance from a point inside rect to its nearest edge.
	 */
	@Contract(pure = true)
	public static double wallDistance(@NotNull AbstractPoint point, @NotNull Rect rect) {
		return Math.min(Math.min(point.getX() - rect.x1, rect.x2 - point.getX()),
				Math.min(point.getY() - rect.y1, rect.y2 - point.getY()));
	}

	/**
	 * The edge counts as inside.
	 */
	@Contract(pure = true)
	public static boolean nonStrictContains(@NotNull Rect rect, double x, double y) {
		return rect.x1 <= x && x <= rect.x2 && rect.y1 <= y && y <= rect.y2;
	}
}
