/*
 * Immutable record, built only inside this package by the wave tracker, of our bullet colliding
 * with an enemy bullet that was matched to a tracked enemy wave.
 */
package aaa.brain.enemy.wave;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

import robocode.Bullet;

/**
 * Our bullet hits enemy bullet on the wave.
 * <p>
 * TODO can we guess the enemy hit position?
 */
public final class BulletHitEnemyWaveEvent implements Timestamped {
  private final long time;
  private final EnemyWave enemyWave;
  private final double enemyBulletHeading;
  private final Bullet myBullet;

  /**
   * The heading is in radians, as the tracker takes it from Bullet.getHeadingRadians. The time is
   * the Robocode event tick, not the wave's fire tick.
   */
  BulletHitEnemyWaveEvent(long time, @NotNull EnemyWave enemyWave, double enemyBulletHeading, @NotNull Bullet myBullet) {
    this.time = time;
    this.enemyWave = enemyWave;
    this.enemyBulletHeading = enemyBulletHeading;
    this.myBullet = myBullet;
  }

  @Override
  public long getTime() {
    return time;
  }

  @NotNull
  public EnemyWave getEnemyWave() {
    return enemyWave;
  }

  public double getEnemyBulletHeading() {
    return enemyBulletHeading;
  }

  public Bullet getMyBullet() {
    return myBullet;
  }
}
