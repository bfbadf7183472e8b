/*
 * Models an enemy bullet assumed fired at a known tick. It keeps the power, fire time, origin,
 * triggering scan and the enemy's gun heat at that tick. Speed and damage come from Robocode's
 * Rules for that power. The origin begins as a prediction and can be replaced once through update.
 */
package aaa.move.virtual;

import aaa.brain.wave.EnemyScan;
import aaa.brain.wave.EnemyWave;
import aaa.util.DebugLog;
import aaa.util.math.Point;

import robocode.Rules;

public final class VirtualEnemyWave implements EnemyWave {
	private final double power;
	private final long fireTime;
	private Point source;
	private EnemyScan scan;

	private final double heat;

	private boolean updated = false;

	VirtualEnemyWave(long fireTime, Point source, double power, EnemyScan scan, double heat) {
		this.power = power;
		this.fireTime = fireTime;
		this.source = source;
		this.scan = scan;
		this.heat = heat;
	}

	@Override
	public EnemyScan getScan() {
		return scan;
	}

	@Override
	public long getFireTime() {
		return fireTime;
	}

	@Override
	public double getPower() {
		return power;
	}

	@Override
	public Point getSource() {
		return source;
	}

	/**
	 * Only the first call replaces the source; any later call keeps the current source and just
	 * logs an error.
	 */
	void update(final Point source) {
		if (!updated) {
			updated = true;
			this.source = source;
		} else {
			DebugLog.error("Source is already updated");
		}
	}

	@Override
	public double getSpeed() {
		return Rules.getBulletSpeed(power);
	}

	@Override
	public double getTraveled(long time) {
		// Elapsed ticks times speed; e.g. power 3 gives speed 11, so at fireTime + 5 it returns
		// 55.
		return (time - fireTime) * getSpeed();
	}

	@Override
	public double getTraveled(double time) {
		return (time - fireTime) * getSpeed();
	}

	@Override
	public double getDamage() {
		return Rules.getBulletDamage(power);
	}

	public double getHeat() {
		return heat;
	}
}
