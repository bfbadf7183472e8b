/*
 * Turns a wave into four weighted features for a nearest-neighbor lookup: bullet flight time,
 * lateral speed, advancing velocity and recent average lateral speed.
 */
package aaa.move.stats.array;

import aaa.move.WaveData;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

public final class LatArrayView extends MoveArrayView {

    private static final int DATA_POINT_DIMENSION = 4;

    public LatArrayView(final int capacity) {
        super(DATA_POINT_DIMENSION, capacity);
    }

    @Override
    double dist(final double[] a, final double[] b) {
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
        // Flight time in ticks. At power 2 the bullet speed is 14, so a distance of 420 gives 30
        // ticks, and 30/95 times weight 3 gives about 0.95.
        final double bft = wave.distance / Rules.getBulletSpeed(bulletPower);
        final double[] weights = {3, 4, 2, 4};
        final double[] point = {
                bft / 95,
                Math.abs(wave.latVel) / Rules.MAX_VELOCITY,
                (1 + wave.advVel / Rules.MAX_VELOCITY) / 2.0,
                Math.abs(wave.averageLatVelLast10) / Rules.MAX_VELOCITY
        };
        if (point.length != DATA_POINT_DIMENSION) {
            throw new IllegalStateException();
        }
        // Scaling a feature by w multiplies its squared difference by w², so a weight of 4 counts
        // 16 times.
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            point[i] *= weights[i];
        }
        return point;
    }

}
