/*
 * Stores observed guess factors in a KD-tree keyed by feature points, which subclasses build from
 * a wave scan and bullet power, then looks up a guess factor for a new scan. Logging and lookup
 * both go through getDataPoint, so they share one feature space.
 */
package aaa.move.simple;

import aaa.move.WaveData;
import aaa.util.ds.KDTree;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class MoveTreeView {

    private final KDTree<Double> tree;

    protected MoveTreeView(KDTree.SqrEuclid<Double> tree) {
        this.tree = tree;
    }

    public void logGuessFactor(WaveData moveScan, double power, double gf) {
        tree.add(getDataPoint(moveScan, power), gf);
    }

    protected abstract double[] getDataPoint(WaveData moveScan, double power);

    @NotNull
    public Danger getDanger(WaveData moveScan, double power) {
        List<Double> guessFactors = new ArrayList<>();

        double[] point = getDataPoint(moveScan, power);

        Double result = tree.search(point);
        // When search finds a value, the Danger holds that one value; when it returns null, the
        // message is printed and the Danger gets an empty array.
        if (result != null) {
            guessFactors.add(result);
        } else {
            System.out.println("MOVE ERROR: non-empty tree should not return null");
        }

        double[] gfs = new double[guessFactors.size()];
        for (int i = 0; i < guessFactors.size(); i++) {
            gfs[i] = guessFactors.get(i);
        }

        return new Danger(gfs);
    }

}
