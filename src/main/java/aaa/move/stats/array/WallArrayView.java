/*
 * Builds five equally weighted features: flight time, lateral speed, an acceleration state, and
 * the forward and reverse escape angles as ratios of the wall-free maximum.
 */
package aaa.move.stats.array;

import aaa.move.WaveData;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

public final class WallArrayView extends MoveArrayView {

    private static final int DATA_POINT_DIMENSION = 5;

    public WallArrayView(final int capacity) {
        super(DATA_POINT_DIMENSION, capacity);
    }

    @Override
    double dist(final double[] a, final double[] b) {
        // Squared distance over the five features, leaving out the stored guess factor.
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
        // asin(8 / bullet speed); at power 3 the speed is 11, giving about 0.814 radians.
        final double traditionalMea = Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(bulletPower));
        final double[] weights = {1, 1, 1, 1, 1};
        final double[] point = {
                bft / 95,
                Math.abs(wave.latVel) / Rules.MAX_VELOCITY,
                (1 + (Math.abs(wave.accel) > 0.4 ? Math.signum(wave.accel) : 0.0)) / 2.0,
                wave.forwardMea / traditionalMea,
                wave.reverseMea / traditionalMea
        };
        if (point.length != DATA_POINT_DIMENSION) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            // All weights are 1, so every feature counts equally in the distance.
            point[i] *= weights[i];
        }
        return point;
    }

}
