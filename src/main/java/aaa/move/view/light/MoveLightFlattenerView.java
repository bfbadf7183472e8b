/*
 * Logs each guess factor into a k-d tree keyed by the formula's data point; the same tree instance
 * is handed to the parent nearest-neighbour view.
 */
package aaa.move.view.light;

import aaa.move.WaveData;
import aaa.move.view.MoveFormula;
import aaa.move.view.MoveKnnKdeView;
import aaa.util.TimestampedGuessFactor;
import aaa.util.ds.KDTree;

public abstract class MoveLightFlattenerView extends MoveKnnKdeView {
	private static final int CLUSTER_SIZE = 32;
	private static final int TOP_SIZE = 10;

	private final KDTree<TimestampedGuessFactor> tree;
	private final MoveFormula formula;

	MoveLightFlattenerView(MoveFormula formula, KDTree<TimestampedGuessFactor> tree, double decay) {
		super(formula, tree, 2.0 / 3, decay, false, false, false, CLUSTER_SIZE, 0, TOP_SIZE, true);
		this.formula = formula;
		this.tree = tree;
	}

	@Override
	public void logGuessFactor(WaveData data, double power, double gf) {
		// Each entry keeps the wave's global time and running hit and fire totals alongside the
		// factor.
		tree.add(formula.getDataPoint(data, power), new TimedGuessFactor(gf, data.globalTime, data.totalHit, data.totalFire));
	}

	/**
	 * Only forwards to the inherited decay setter and keeps no depth of its own.
	 */
	public void setDepth(double decay) {
		super.setDecay(decay);
	}
}
