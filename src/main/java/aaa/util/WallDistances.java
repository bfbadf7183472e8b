package aaa.util;

/**
 * A simple structure for wall distances
 */
public final class WallDistances {
	/**
	 * One distance per wall; public fields with no checks.
	 */
	public double distW;
	public double distS;
	public double distE;
	public double distN;
}
