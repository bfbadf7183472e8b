package aaa.util.math;

/**
 * Axis-aligned rectangle from (x1, y1) to (x2, y2), x1 <= x2 and y1 <= y2.
 */
public final class Rect {
	final double x1;
	final double y1;
	final double x2;
	final double y2;

	Rect(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public double getX1() {
		return x1;
	}

	public double getY1() {
		return y1;
	}

	public double getX2() {
		return x2;
	}

	public double getY2() {
		return y2;
	}

	@Override
	public String toString() {
		return String.format("Rect[(%g, %g), (%g, %g)]", x1, y1, x2, y2);
	}
}
