/*
 * Holds the guess factors returned by one danger lookup, unchanged.
 */
package aaa.move.simple;

public final class Danger {

    private final double[] gfs;

    Danger(double[] gfs) {
        this.gfs = gfs;
    }

    public double[] getGfs() {
        return gfs;
    }
}
