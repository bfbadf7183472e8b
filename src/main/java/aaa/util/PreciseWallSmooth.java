package aaa.util;

import aaa.util.math.MutablePoint;
import aaa.util.math.Rect;
import aaa.util.math.U;

/**
 * Keeps a destination inside the field less 18 on each side, where a robot's centre stays.
 */
public final class PreciseWallSmooth {
	/**
	 * How far ahead the destination lies.
	 */
	private static final double STICK = 120;

	private final Rect field;

	public PreciseWallSmooth(double width, double height) {
		field = U.offset(U.rect(0, 0, width, height), 18, 18);
	}

	/**
	 * Sets dest STICK from pos along bearing, moved along the wall where that leaves the field;
	 * latDir is the way round, 1 clockwise.
	 */
	public void smooth(MutablePoint pos, double bearing, double latDir, @Output MutablePoint dest) {
		dest.setLocation(pos.x + STICK * Math.sin(bearing), pos.y + STICK * Math.cos(bearing));
		WallSmooth.smooth(field, pos, dest, latDir, STICK);
	}
}
