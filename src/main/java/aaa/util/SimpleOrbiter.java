package aaa.util;

import aaa.util.math.AbstractPoint;
import aaa.util.math.MutablePoint;

/**
 * Drives at right angles to the line from the source, kept off the walls.
 */
public final class SimpleOrbiter implements Orbiter {
	private final PreciseWallSmooth wallSmooth;

	public SimpleOrbiter(PreciseWallSmooth wallSmooth) {
		this.wallSmooth = wallSmooth;
	}

	@Override
	public void getDestination(AbstractPoint source, MutablePoint pos, double latDir, @Output MutablePoint dest) {
		final double bearing = Math.atan2(pos.getX() - source.getX(), pos.getY() - source.getY());
		wallSmooth.smooth(pos, bearing + latDir * Math.PI / 2, latDir, dest);
	}
}
