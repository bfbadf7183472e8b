package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

/**
 * <bft>: bullet flight time
 * <latVel>: absolute lateral velocity of the enemy
 * <accel>: sign of the acceleration of the enemy, zero if small
 * <mea>: forward and reverse max escape angle of the enemy, relative to the traditional max escape angle
 */
public final class WallTreeView extends MoveTreeView {
  private static final int DATA_POINT_DIMENSION = 5;

  public WallTreeView() {
    super(new KDTree.SqrEuclid<Double>(DATA_POINT_DIMENSION));
  }

  @NotNull
  @Override
  protected double[] getDataPoint(WaveData data, double power) {
    double bft = data.distance / Rules.getBulletSpeed(power);

    // Escape angle for a full speed of 8. At power 3 (speed 11) this is asin(8 / 11), about 0.81
    // rad.
    double traditionalMea = Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(power));

    double[] weights = new double[]{1.0, 1.0, 1.0, 1.0, 1.0};

    // The accel feature is 0, 0.5 or 1. Acceleration within ±0.4 counts as zero, and the MEA
    // features are 1 when they equal the traditional angle.
    double[] point = new double[]{
        bft / 95.0,
        Math.abs(data.latVel) / Rules.MAX_VELOCITY,
        (1.0 + (Math.abs(data.accel) > 0.4 ? Math.signum(data.accel) : 0.0)) / 2.0,
        data.forwardMea / traditionalMea,
        data.reverseMea / traditionalMea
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
