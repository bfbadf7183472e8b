/*
 * Turns a wave and bullet power into a four-value point for a squared-Euclidean KD-tree: scaled
 * flight time, absolute lateral velocity, advancing velocity and ten-tick average lateral
 * velocity.
 */
package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

/**
 * <bft> bullet flight time
 * <latVel> absolute lateral velocity
 * <advVel> advancing velocity
 * <latVelLast10> absolute average lateral velocity over the last 10 ticks
 */
public final class LatTreeView extends MoveTreeView {
  private static final int DATA_POINT_DIMENSION = 4;

  public LatTreeView() {
    super(new KDTree.SqrEuclid<Double>(DATA_POINT_DIMENSION));
  }

  @NotNull
  @Override
  protected double[] getDataPoint(WaveData data, double power) {
    // Ticks in flight: 400 units at power 2 (speed 20 − 3·2 = 14) give about 28.6, scaled to 0.30.
    double bft = data.distance / Rules.getBulletSpeed(power);

    double[] weights = new double[]{1.0, 1.0, 1.0, 1.0};

    // Velocities are divided by 8, and advancing velocity −8, 0 and 8 map to 0, 0.5 and 1.
    double[] point = new double[]{
        bft / 95.0,
        Math.abs(data.latVel) / Rules.MAX_VELOCITY,
        (1.0 + (data.advVel / Rules.MAX_VELOCITY)) / 2.0,
        Math.abs(data.averageLatVelLast10) / Rules.MAX_VELOCITY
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
