/*
 * Accumulates the guess factors and weights of many Danger objects into two parallel arrays that
 * grow together.
 */
package aaa.move.stats;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class DangerBuffer {

    private double[] gfs;
    private double[] weights;

    public DangerBuffer() {
        gfs = new double[0];
        weights = new double[0];
    }

    /**
     * Appends the danger's entries after the existing ones. The danger's weights array must be at
     * least as long as its gfs array, because the copy length comes from gfs.
     */
    public void addDanger(@NotNull final Danger danger) {
        final double[] gfs = danger.getGfs();
        final double[] weights = danger.getWeights();
        final int oldLength = this.gfs.length;
        // Arrays.copyOf makes new, longer arrays, so arrays returned by the getters earlier do not
        // see this addition.
        this.gfs = Arrays.copyOf(this.gfs, oldLength + gfs.length);
        this.weights = Arrays.copyOf(this.weights, oldLength + gfs.length);
        System.arraycopy(gfs, 0, this.gfs, oldLength, gfs.length);
        System.arraycopy(weights, 0, this.weights, oldLength, gfs.length);
    }

    /**
     * Returns the internal array itself rather than a copy, so writes to it change the buffer.
     */
    @NotNull
    public double[] getDangerGuessFactors() {
        return gfs;
    }

    @NotNull
    public double[] getDangerWeights() {
        return weights;
    }

    public void clear() {
        gfs = new double[0];
        weights = new double[0];
    }

    /**
     * Same as addDanger above, but each weight is multiplied by the factor. For example, if the
     * buffer holds 2 entries and a danger with gfs {0.3} and weights {2} is added with weight 0.5,
     * entry 3 becomes gf 0.3 with weight 1.0.
     */
    public void addDanger(@NotNull final Danger danger, final double weight) {
        final double[] gfs = danger.getGfs();
        final double[] weights = danger.getWeights();
        final int oldLength = this.gfs.length;
        this.gfs = Arrays.copyOf(this.gfs, oldLength + gfs.length);
        this.weights = Arrays.copyOf(this.weights, oldLength + gfs.length);
        System.arraycopy(gfs, 0, this.gfs, oldLength, gfs.length);
        for (int i = 0; i < weights.length; i++) {
            this.weights[oldLength + i] = weights[i] * weight;
        }
    }

}
