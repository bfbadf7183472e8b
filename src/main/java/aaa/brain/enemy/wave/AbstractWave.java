/*
 * Base type for a circular bullet wave: the fire tick, origin point and power it holds set its
 * speed, radius at any tick and damage, all by Robocode rules.
 */
package aaa.brain.enemy.wave;

import aaa.util.math.Point;

import robocode.Rules;

public abstract class AbstractWave {
  private final long fireTime;
  private final Point source;
  private final double power;

  public AbstractWave(long fireTime, Point source, double power) {
    this.power = power;
    this.fireTime = fireTime;
    this.source = source;
  }

  public long getFireTime() {
    return fireTime;
  }

  /**
   * Bullet power.
   */
  public double getPower() {
    return power;
  }

  public Point getSource() {
    return source;
  }

  public double getSpeed() {
    return Rules.getBulletSpeed(power);
  }

  /**
   * Radius at a tick. For example, power 2 gives speed 14 (20 − 3·2), so 3 ticks after the fire
   * tick the wave has covered 42. Times before the fire tick give a negative value.
   */
  public double getTraveled(long time) {
    return (time - fireTime) * getSpeed();
  }

  public double getTraveled(double time) {
    return (time - fireTime) * getSpeed();
  }

  public double getDamage() {
    return Rules.getBulletDamage(power);
  }
}
