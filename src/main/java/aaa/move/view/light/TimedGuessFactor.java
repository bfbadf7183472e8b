/*
 * Immutable entry pairing a guess factor with its timestamp through the interface getters, plus
 * public hit and fire totals stored alongside.
 */
package aaa.move.view.light;

import aaa.util.TimestampedGuessFactor;

public final class TimedGuessFactor implements TimestampedGuessFactor {
	public final int totalHit;
	public final int totalFire;

	private final double gf;
	private final long time;

	public TimedGuessFactor(double gf, long time, int totalHit, int totalFire) {
		this.gf = gf;
		this.time = time;
		this.totalHit = totalHit;
		this.totalFire = totalFire;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public double getGf() {
		return gf;
	}
}
