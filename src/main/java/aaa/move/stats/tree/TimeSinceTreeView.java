package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

/**
 * <bft> bullet flight time.
 * <latVel>: absolute lateral velocity of enemy
 * <timeSinceDecel>: time (ticks) since enemy decelerated, relative to the bullet flight time
 */
public final class TimeSinceTreeView extends MoveTreeView {
  private static final int DATA_POINT_DIMENSION = 3;

  public TimeSinceTreeView() {
    super(new KDTree.SqrEuclid<Double>(DATA_POINT_DIMENSION));
  }

  @NotNull
  @Override
  protected double[] getDataPoint(WaveData data, double power) {
    // Flight time in ticks, used both as a feature and as the scale for timeSinceDecel.
    double bft = data.distance / Rules.getBulletSpeed(power);

    double[] weights = new double[]{1.0, 1.0, 1.0};

    // timeSinceDecel is measured against 1.5 flight times. With bft 20, 15 ticks gives 15 / 30 =
    // 0.5.
    double[] point = new double[]{
        bft / 95.0,
        Math.abs(data.latVel) / Rules.MAX_VELOCITY,
        (data.timeSinceDecel / (bft * 1.5))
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
