package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

/**
 * bft: bullet flight time
 * <latVel>: absolute lateral velocity of the enemy
 * <advVel>: advancing velocity of the enemy. Lateral is perpendicular to direction they are walking,
 * while advancing is parallel.
 */
public final class SimpleTreeView extends MoveTreeView {
  private static final int DATA_POINT_DIMENSION = 3;

  public SimpleTreeView() {
    super(new KDTree.SqrEuclid<Double>(DATA_POINT_DIMENSION));
  }

  @NotNull
  @Override
  protected double[] getDataPoint(WaveData data, double power) {
    // Flight time in ticks. At power 3 the speed is 11, so 330 px gives 30 ticks.
    double bft = data.distance / Rules.getBulletSpeed(power);

    double[] weights = new double[]{1.0, 1.0, 1.0};

    // Features are scaled to about 0..1. Lateral speed is divided by the maximum robot speed of 8,
    // and advVel in -8..8 maps to 0..1.
    double[] point = new double[]{
        bft / 95.0,
        Math.abs(data.latVel) / Rules.MAX_VELOCITY,
        (1.0 + (data.advVel / Rules.MAX_VELOCITY)) / 2.0

    };

    // Keeps the point length equal to the tree's dimension.
    if (point.length != DATA_POINT_DIMENSION) {
      throw new IllegalStateException();
    }

    for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
      point[i] *= weights[i];
    }

    return point;
  }

}
