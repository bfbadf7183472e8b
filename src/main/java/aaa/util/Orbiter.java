package aaa.util;

import aaa.util.math.AbstractPoint;
import aaa.util.math.MutablePoint;

/**
 * Where a robot that orbits the firing source drives to next.
 */
public interface Orbiter {
	/**
	 * Sets dest to the point that the robot at pos heads for, going round source clockwise for
	 * latDir 1 and anticlockwise for -1.
	 */
	void getDestination(AbstractPoint source, MutablePoint pos, double latDir, @Output MutablePoint dest);
}
