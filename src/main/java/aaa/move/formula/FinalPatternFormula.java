/*
 * Turns a WaveData snapshot into a weighted feature vector: each feature is scaled toward [0,1],
 * then multiplied by its matching weight.
 */
package aaa.move.formula;

import aaa.move.WaveData;
import aaa.move.view.MoveFormula;

import org.jetbrains.annotations.NotNull;

import robocode.Rules;

public final class FinalPatternFormula implements MoveFormula {
	/**
	 * Weight i scales feature i, and the array length fixes the vector's dimension.
	 */
	private final double[] weights = {8, 6, 3, 3, 1, 4, 2, 1, 0.5};

	@NotNull
	@Override
	public double[] getDataPoint(WaveData data, double power) {
		double bft = data.distance / Rules.getBulletSpeed(power);
		// The acceleration term divides positive values by 1 and negative values by 2, so accel 1
		// maps to 1 and accel -2 maps to 0.
		double[] point = {
				// all in range of [0,1]
				Math.abs(data.vel / 8),
				((data.accel / (data.accel > 0 ? 1 : 2)) + 1) / 2,
				1 / (1 + data.timeSinceDecel),
				1 / (1 + data.timeSinceDirChange),
				1.0 / (1.0 + data.timeSinceVelChange),
				Math.abs(data.averageLatVelLast10) / 8,
				Math.abs(data.averageLatVelLast20) / 8,
				Math.abs(data.averageLatVelLast40) / 8,
				Math.abs(data.averageLatVelLast80) / 8
		};
		// Throws if a feature is added or removed without a matching weight.
		if (point.length != weights.length) {
			throw new IllegalStateException();
		}
		for (int i = 0; i < weights.length; i++) {
			point[i] *= weights[i];
		}
		return point;
	}

	@Override
	public int getDimension() {
		return weights.length;
	}
}
