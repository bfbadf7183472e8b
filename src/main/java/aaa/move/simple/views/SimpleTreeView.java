/*
 * Builds three features from a wave scan: bullet flight time over 95, lateral speed over max
 * velocity, and time since deceleration relative to 1.5 times the flight time.
 */
package aaa.move.simple.views;

import aaa.move.WaveData;
import aaa.move.simple.MoveTreeView;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

public final class SimpleTreeView extends MoveTreeView {

    private static final int DATA_POINT_DIMENSION = 3;

    public SimpleTreeView() {
        super(new KDTree.SqrEuclid<>(DATA_POINT_DIMENSION));
    }

    @Override
    protected @NotNull
    double[] getDataPoint(WaveData data, double power) {
        double bft = data.distance / Rules.getBulletSpeed(power);

        double[] weights = {
                1.0,
                1.0,
                1.0};
        // E.g. distance 400 at power 2 (speed 14) gives bft ≈ 28.6, so the first feature is ≈
        // 0.30, and timeSinceDecel 20 gives ≈ 0.47.
        double[] point = {
                bft / 95.0,
                Math.abs(data.latVel) / Rules.MAX_VELOCITY,
                data.timeSinceDecel / (bft * 1.5)
        };

        if (point.length != DATA_POINT_DIMENSION) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            // All weights are 1.0, so this scaling leaves the point unchanged.
            point[i] *= weights[i];
        }
        return point;
    }
}
