/*
 * Turns a wave scan into five features scaled roughly into unit ranges: bullet flight time,
 * lateral speed, acceleration direction, and forward and reverse escape angles divided by the flat
 * maximum escape angle.
 */
package aaa.move.simple.views;

import aaa.move.WaveData;
import aaa.move.simple.MoveTreeView;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

public final class NormalTreeView extends MoveTreeView {

    private static final int DATA_POINT_DIMENSION = 5;

    public NormalTreeView() {
        super(new KDTree.SqrEuclid<>(DATA_POINT_DIMENSION));
    }

    @Override
    protected @NotNull double[] getDataPoint(WaveData moveScan, double power) {
        double bft = moveScan.distance / Rules.getBulletSpeed(power);
        // Flat maximum escape angle; e.g. power 3 gives bullet speed 11, so asin(8/11) ≈ 0.814
        // rad.
        double traditionalMea = Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(power));

        double[] weights = {
                1.0,
                1.0,
                1.0,
                1.0,
                1.0};
        // The third feature is 0 when braking, 0.5 when |accel| is at most 0.4, and 1 when
        // speeding up.
        double[] point = {
                bft / 95.0,
                Math.abs(moveScan.latVel) / Rules.MAX_VELOCITY,
                (1 + (Math.abs(moveScan.accel) > 0.4 ? Math.signum(moveScan.accel) : 0)) / 2,
                moveScan.forwardMea / traditionalMea,
                moveScan.reverseMea / traditionalMea
        };

        // Keeps the point literal and DATA_POINT_DIMENSION from drifting apart.
        if (point.length != DATA_POINT_DIMENSION) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
            point[i] *= weights[i];
        }
        return point;
    }
}
