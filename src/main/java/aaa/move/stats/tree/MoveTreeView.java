/*
 * Keeps a KD-tree of logged guess factors keyed by feature points that each subclass builds in
 * getDataPoint. logGuessFactor stores a guess factor at the point for a wave and power, and
 * getDanger builds the same kind of point and wraps the tree's search result in a Danger.
 */
package aaa.move.stats.tree;

import aaa.move.WaveData;
import aaa.move.stats.Danger;
import aaa.move.stats.DangerView;
import aaa.util.ds.KDTree;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * KDTree based danger view.
 */
public abstract class MoveTreeView implements DangerView {
  private final KDTree<Double> tree;

  MoveTreeView(KDTree<Double> tree) {
    this.tree = tree;
  }

  @Override
  public void logGuessFactor(WaveData data, double power, double gf) {
    this.tree.add(this.getDataPoint(data, power), gf);
  }

  @NotNull
  @Override
  public Danger getDanger(WaveData data, double power) {
    List<Double> guessFactors = new ArrayList<>();
    double[] point = this.getDataPoint(data, power);
    Double result = this.tree.search(point);
    if (result != null) {
      guessFactors.add(result);
    } else {
      // tree should not be empty
      System.out.println("MOVE ERROR: non-empty tree should not return null");
    }

    // With a null search result these arrays are empty, giving a Danger with no guess factors;
    // otherwise they hold one entry weighted 1.0.
    double[] gfs = new double[guessFactors.size()];
    double[] weights = new double[guessFactors.size()];
    for (int i = 0; i < guessFactors.size(); i++) {
      gfs[i] = guessFactors.get(i);
      weights[i] = 1.0;
    }

    return new Danger(gfs, weights);
  }

  protected abstract double[] getDataPoint(WaveData data, double power);
}
