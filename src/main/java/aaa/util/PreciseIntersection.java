package aaa.util;

import aaa.util.math.MutableVec;
import aaa.util.math.Point;

import java.util.Collection;

import robocode.util.Utils;

/**
 * Where a wave's ring crosses our robot, the 36x36 square centred on the origin.
 */
public final class PreciseIntersection {
	private static final double HALF_SIZE = 18;
	private static final double[] SIDES = {-HALF_SIZE, HALF_SIZE};
	private static final double[] SIGNS = {-1, 1};

	/**
	 * Widens intersection with the points of the square between the circles of innerRadius and
	 * outerRadius around the source: its corners inside that ring and where each circle crosses
	 * its edges. Each point also goes into debug, relative to our robot.
	 *
	 * @param sourceRelative the wave's source less our position
	 * @return {@code true}, a break, once innerRadius is beyond every corner
	 */
	public static boolean preciseIntersection(MutableVec sourceRelative, double outerRadius, double innerRadius,
			@Output WaveIntersection intersection, Collection<Point> debug) {
		final double sx = sourceRelative.x;
		final double sy = sourceRelative.y;
		double farthest = 0;
		for (double x : SIDES) {
			for (double y : SIDES) {
				final double distance = Math.hypot(x - sx, y - sy);
				farthest = Math.max(farthest, distance);
				if (innerRadius <= distance && distance <= outerRadius) {
					add(sx, sy, x, y, intersection, debug);
				}
			}
		}
		for (double radius : new double[]{Math.max(0, innerRadius), outerRadius}) {
			for (double side : SIDES) {
				// Half the chord of the circle on the vertical edge x = side, and on the horizontal y = side.
				final double halfChordV = Math.sqrt(radius * radius - (side - sx) * (side - sx));
				final double halfChordH = Math.sqrt(radius * radius - (side - sy) * (side - sy));
				for (double sign : SIGNS) {
					final double y = sy + sign * halfChordV;
					if (Math.abs(y) <= HALF_SIZE) {
						add(sx, sy, side, y, intersection, debug);
					}
					final double x = sx + sign * halfChordH;
					if (Math.abs(x) <= HALF_SIZE) {
						add(sx, sy, x, side, intersection, debug);
					}
				}
			}
		}
		return innerRadius > farthest;
	}

	private static void add(double sx, double sy, double x, double y, WaveIntersection intersection, Collection<Point> debug) {
		double bearing = Math.atan2(x - sx, y - sy);
		if (intersection.isAvailable()) {
			bearing = intersection.minBearing + Utils.normalRelativeAngle(bearing - intersection.minBearing);
		}
		intersection.minBearing = Math.min(intersection.minBearing, bearing);
		intersection.maxBearing = Math.max(intersection.maxBearing, bearing);
		debug.add(new Point(x, y));
	}
}
