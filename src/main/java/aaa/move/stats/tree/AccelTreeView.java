/*
 * Turns one wave's recorded state into a four-value point for the squared-Euclidean KD tree this
 * class hands to MoveTreeView, so that similar firing situations lie close together.
 */
package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

import static java.lang.Math.abs;
import static java.lang.Math.signum;

/**
 * {@link MoveTreeView} based on acceleration stuff.
 */
public final class AccelTreeView extends MoveTreeView {

    private static final int DATA_POINT_DIMENSION = 4;

    public AccelTreeView() {
        super(new KDTree.SqrEuclid<>(DATA_POINT_DIMENSION));
    }

    @NotNull
    @Override
    protected double[] getDataPoint(WaveData data, double power) {
        // Bullet flight time in ticks: power 3 gives speed 11, so distance 550 yields 50.
        double bft = data.distance / Rules.getBulletSpeed(power);
        double[] weights = {
                1.0, 1.0, 1.0, 1.0
        };
        // Acceleration collapses to 0, 0.5 or 1 for braking, steady or speeding up, and changes of
        // 0.4 or less count as steady.
        double[] point = {
                bft / 95.0,
                abs(data.latVel) / Rules.MAX_VELOCITY,
                (1.0 + (abs(data.accel) > 0.4 ? signum(data.accel) : 0)) / 2,
                data.timeSinceDecel / (bft * 1.5),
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
