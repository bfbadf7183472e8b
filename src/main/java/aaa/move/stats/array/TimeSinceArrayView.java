/*
 * Builds a three-feature point from bullet flight time, lateral speed and time since deceleration,
 * each scaled and weighted for the nearest-neighbor lookup in MoveArrayView.
 */
package aaa.move.stats.array;

import aaa.move.WaveData;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

public final class TimeSinceArrayView extends MoveArrayView {

    private static final int DATA_POINT_DIMENSION = 3;

    public TimeSinceArrayView(final int capacity) {
        super(DATA_POINT_DIMENSION, capacity);
    }

    @Override
    double dist(final double[] a, final double[] b) {
        // Squared distance over the three features; the stored guess factor in the next column is
        // not included.
        double dist = 0;
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            double diff = a[i] - b[i];
            dist += diff * diff;
        }
        return dist;
    }

    @NotNull
    @Override
    protected double[] getDataPoint(final WaveData wave, final double bulletPower) {
        final double bft = wave.distance / Rules.getBulletSpeed(bulletPower);
        final double[] weights = {7, 3, 6};
        final double[] point = {
                bft / 95,
                Math.abs(wave.latVel) / Rules.MAX_VELOCITY,
                wave.timeSinceDecel / (bft * 1.5),
        };
        if (point.length != DATA_POINT_DIMENSION) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            point[i] *= weights[i];
        }
        return point;
    }

}
