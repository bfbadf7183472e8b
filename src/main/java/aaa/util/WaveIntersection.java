package aaa.util;

/**
 * The range of absolute bearings, seen from a wave's source, that our robot's body has taken up
 * inside the wave so far; filled in place turn by turn by {@link PreciseIntersection}.
 */
public final class WaveIntersection {
	/**
	 * Kept continuous across ±PI, relative to the first bearing taken, so minBearing <= maxBearing
	 * once available.
	 */
	double minBearing = Double.POSITIVE_INFINITY;
	double maxBearing = Double.NEGATIVE_INFINITY;

	public boolean isAvailable() {
		return minBearing <= maxBearing;
	}
}
