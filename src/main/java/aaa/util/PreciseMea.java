package aaa.util;

import aaa.util.math.AbstractPoint;
import aaa.util.math.MutablePoint;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.Rules;
import robocode.util.Utils;

/**
 * Precise maximum escape angle: the enemy is moved turn by turn, walls counted, until the bullet
 * reaches it.
 */
public final class PreciseMea {
	/**
	 * The largest angle on the latDir side, seen from source, between enemyPos and the places the
	 * enemy reaches at full speed along the orbiter's course before a bullet of this power does;
	 * never below 0. Each simulated place goes into debugPaths unless it is null.
	 */
	public static double preciseMaxEscapeAngle(double power, double latDir, @NotNull Point source, @NotNull Point enemyPos,
			double enemyHeading, double enemyVelocity, @Nullable Collection<AbstractPoint> debugPaths, @NotNull Orbiter orbiter) {
		final double bulletSpeed = Rules.getBulletSpeed(power);
		final double bearing = Math.atan2(enemyPos.getX() - source.getX(), enemyPos.getY() - source.getY());
		final MutablePoint pos = new MutablePoint(enemyPos.getX(), enemyPos.getY());
		final MutablePoint dest = new MutablePoint();
		double heading = enemyHeading;
		double velocity = enemyVelocity;
		double maxAngle = 0;
		long time = 0;
		do {
			orbiter.getDestination(source, pos, latDir, dest);
			double turn = Utils.normalRelativeAngle(Math.atan2(dest.x - pos.x, dest.y - pos.y) - heading);
			double direction = 1;
			// A destination behind is reached by driving backwards.
			if (Math.abs(turn) > Math.PI / 2) {
				turn = Utils.normalRelativeAngle(turn + Math.PI);
				direction = -1;
			}
			heading = Predictor.getNewHeading(heading, turn, velocity);
			velocity = Predictor.getNewVelocity(velocity, direction * U.distance(pos, dest), Rules.MAX_VELOCITY);
			pos.setLocation(pos.x + velocity * Math.sin(heading), pos.y + velocity * Math.cos(heading));
			if (debugPaths != null) {
				debugPaths.add(new Point(pos.x, pos.y));
			}
			final double angle = latDir * Utils.normalRelativeAngle(Math.atan2(pos.x - source.getX(), pos.y - source.getY()) - bearing);
			maxAngle = Math.max(maxAngle, angle);
			time++;
		} while (time * bulletSpeed < U.distance(source, pos));
		return maxAngle;
	}
}
