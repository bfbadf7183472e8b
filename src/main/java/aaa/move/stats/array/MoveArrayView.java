/*
 * Keeps a fixed-size table of feature points, each stored with the guess factor logged for it, for
 * nearest-neighbor lookup. Subclasses supply the features and the distance. logGuessFactor appends
 * rows until maxEntries is reached, then overwrites the stored row nearest the new point.
 * getDanger returns the guess factor of the nearest row with weight 1.
 */
package aaa.move.stats.array;

import aaa.move.WaveData;
import aaa.move.stats.Danger;
import aaa.move.stats.DangerView;

import org.jetbrains.annotations.NotNull;

public abstract class MoveArrayView implements DangerView {

    private final int dimension;
    /**
     * Each row holds dimension features followed by the guess factor in the last column.
     */
    private final double[][] points;
    /**
     * Fixed by the constructor; maxEntries can be changed later but never exceed it.
     */
    private final int capacity;
    private int size;
    private int maxEntries;

    MoveArrayView(final int dimension, final int maxEntries) {
        this.dimension = dimension;
        this.maxEntries = maxEntries;
        this.capacity = maxEntries;
        this.points = new double[capacity][dimension + 1];
        this.size = 0;
    }

    private double get(final int idx) {
        return points[idx][dimension];
    }

    /**
     * Copies only the feature values into the row, so the caller's point array is not kept.
     */
    private void set(final int idx, final double[] point, final double gf) {
        System.arraycopy(point, 0, points[idx], 0, dimension);
        points[idx][dimension] = gf;
    }

    abstract double dist(double[] a, double[] b);

    private int search(final double[] point) {
        double bestDist = Double.POSITIVE_INFINITY;
        int bestIndex = -1;
        // only filled slots are searched; with nothing stored yet, any slot may be used
        for (int n = size > 0 ? size : points.length, i = 0; i < n; i++) {
            final double[] p = points[i];
            // Passes the whole row, including the guess-factor column; subclass dist methods read
            // only the first dimension entries.
            final double dist = dist(p, point);
            // The strict comparison means that on a tie the lowest index wins.
            if (dist < bestDist) {
                bestDist = dist;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    @Override
    public void logGuessFactor(final WaveData wave, final double bulletPower, final double gf) {
        final double[] point = getDataPoint(wave, bulletPower);
        // With a capacity of 3, the first three logs fill rows 0 to 2, and the fourth overwrites
        // whichever of those rows is nearest to it.
        if (size < maxEntries) {
            set(size, point, gf);
            size++;
        } else {
            final int index = search(point);
            assert index != -1;
            set(index, point, gf);
        }
    }

    @NotNull
    @Override
    public Danger getDanger(final WaveData wave, final double bulletPower) {
        // When nothing has been logged yet, returns empty arrays.
        if (size > 0) {
            final double[] point = getDataPoint(wave, bulletPower);
            final int index = search(point);
            assert index != -1;
            final double gf = get(index);
            final double weight = 1;
            return new Danger(new double[]{gf}, new double[]{weight});
        } else {
            return new Danger(new double[]{}, new double[]{});
        }
    }

    /**
     * Clamps to capacity, so 500 with a capacity of 200 gives 200. Setting it below size keeps
     * every stored row, and later logs replace the nearest row among all size rows.
     */
    public void setMaxEntries(final int maxEntries) {
        this.maxEntries = Math.min(maxEntries, capacity);
    }

    @NotNull
    abstract double[] getDataPoint(WaveData wave, double bulletPower);

}
