package aaa.brain.enemy.wave;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

/**
 * Emitted when our bot is hit by the wave (with the enemy bullet heading).
 */
public final class HitByEnemyWaveEvent implements Timestamped {
  private final long time;
  private final EnemyWave wave;
  private final double enemyBulletHeading;

  /**
   * Built only after a HitByBulletEvent matched a tracked wave. The heading is the bullet's
   * heading in radians.
   */
  HitByEnemyWaveEvent(long time, @NotNull EnemyWave wave, double enemyBulletHeading) {
    this.time = time;
    this.wave = wave;
    this.enemyBulletHeading = enemyBulletHeading;
  }

  @Override
  public long getTime() {
    return time;
  }

  @NotNull
  public EnemyWave getEnemyWave() {
    return wave;
  }

  public double getEnemyBulletHeading() {
    return enemyBulletHeading;
  }
}
