/*
 * Builds the light flattener over a squared-Euclidean k-d tree sized to the formula's dimension.
 */
package aaa.move.view.light;

import aaa.move.view.MoveFormula;
import aaa.util.ds.KDTree;

public final class LightFlattenerView extends MoveLightFlattenerView {
	public LightFlattenerView(MoveFormula formula, double decay) {
		super(formula, new KDTree.SqrEuclid<>(formula.getDimension()), decay);
	}
}
