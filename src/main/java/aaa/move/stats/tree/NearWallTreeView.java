/*
 * Turns a wave's state into a five-value point that stresses wall closeness, for the
 * squared-Euclidean KD tree passed to MoveTreeView, and the loop then scales each value by its
 * weight.
 */
package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import static java.lang.Math.abs;
import static java.lang.Math.pow;

/**
 * {@link MoveTreeView} based on wall distance stuff.
 */
public final class NearWallTreeView extends MoveTreeView {

    private static final int DATA_POINT_DIMENSION = 5;

    public NearWallTreeView() {
        super(new KDTree.SqrEuclid<>(DATA_POINT_DIMENSION));
    }

    @NotNull
    @Override
    protected double[] getDataPoint(WaveData data, double power) {
        double[] weights = {
                1.0, 1.0, 1.0, 1.0, 1.0, 1.0
        };
        // Each wall term is 1/(1+wall/distance): a wall 200 away at distance 400 gives 0.67, and
        // the value nears 1 as the wall closes in. The 0.1 power compresses large global times.
        double[] point = {
                pow(data.globalTime, 0.1),
                data.distance / 400.0,
                abs(data.latVel) / 8.0,
                1.0 / (1.0 + (data.forwardWallDistance / data.distance)),
                1.0 / (1.0 + (data.reverseWallDistance / data.distance)),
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
