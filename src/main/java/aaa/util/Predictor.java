package aaa.util;

import robocode.Rules;

/**
 * One turn of a robot's movement under Robocode's rules.
 */
public final class Predictor {
	/**
	 * The heading after one turn: the turn remaining, limited by the turn rate at this velocity.
	 */
	public static double getNewHeading(double heading, double turnRemaining, double velocity) {
		final double maxTurn = Rules.getTurnRateRadians(velocity);
		return heading + Math.max(-maxTurn, Math.min(turnRemaining, maxTurn));
	}

	/**
	 * The velocity after one turn: accelerates by 1, brakes by 2, stays within maxVelocity, and
	 * keeps a speed from which braking still stops within the distance remaining.
	 */
	public static double getNewVelocity(double velocity, double distanceRemaining, double maxVelocity) {
		if (distanceRemaining < 0) {
			return -getNewVelocity(-velocity, -distanceRemaining, maxVelocity);
		}
		final double goal = Math.min(Math.min(maxVelocity, Rules.MAX_VELOCITY), getMaxVelocity(distanceRemaining));
		if (velocity < 0) {
			// Braking that passes zero spends the rest of the turn speeding up at half the rate.
			final double v = velocity + Rules.DECELERATION;
			return v > 0 ? Math.min(v / 2, goal) : v;
		}
		if (goal > velocity) {
			return Math.min(goal, velocity + Rules.ACCELERATION);
		} else {
			return Math.max(goal, velocity - Rules.DECELERATION);
		}
	}

	/**
	 * The largest speed v, up to the top speed, that still stops within distance:
	 * v + (v - 2) + (v - 4) + ... <= distance. For 2k < v <= 2k + 2 that sum is (k + 1)(v - k).
	 */
	private static double getMaxVelocity(double distance) {
		for (int k = 0; 2 * k < Rules.MAX_VELOCITY; k++) {
			final double v = distance / (k + 1) + k;
			if (v <= 2 * k + 2) {
				return v;
			}
		}
		return Rules.MAX_VELOCITY;
	}
}
