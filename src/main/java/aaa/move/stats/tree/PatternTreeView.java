/*
 * Turns a wave's movement pattern into a five-value point for the squared-Euclidean KD tree passed
 * to MoveTreeView, with each value multiplied by its weight.
 */
package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import static java.lang.Math.abs;
import static robocode.Rules.getBulletSpeed;

/**
 * {@link MoveTreeView} based on pattern stuff.
 */
public final class PatternTreeView extends MoveTreeView {

    private static final int DATA_POINT_DIMENSION = 5;

    public PatternTreeView() {
        super(new KDTree.SqrEuclid<>(DATA_POINT_DIMENSION));
    }

    @NotNull
    @Override
    protected double[] getDataPoint(WaveData data, double power) {
        // Flight time in ticks: distance 400 at power 2 (speed 14) gives about 28.6.
        double bft = data.distance / getBulletSpeed(power);
        double[] weights = {
                1.0, 1.0, 1.0, 1.0, 1.0
        };
        // The third value shifts adv by one and halves it, so -1 to 1 becomes 0 to 1. Time since a
        // direction change is scaled by 1.5 flight times, so 43 ticks against 28.6 gives about 1.
        double[] point = {
                abs(data.vel / 8.0),
                abs(data.lat),
                (1.0 + data.adv) / 2,
                abs(data.averageLatVelLast10) / 8.0,
                data.timeSinceDirChange / (bft * 1.5),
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
