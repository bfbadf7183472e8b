/*
 * Pairs an array of guess factors with an array of weights; the constructor keeps the arrays given
 * to it, not copies.
 */
package aaa.move.stats;

public final class Danger {

    private final double[] gfs;
    private final double[] weights;

    public Danger(final double[] gfs, final double[] weights) {
        this.gfs = gfs;
        this.weights = weights;
    }

    public double[] getGfs() {
        return gfs;
    }

    public double[] getWeights() {
        return weights;
    }

}
