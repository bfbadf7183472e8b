/*
 * Timestamped notice that the precise intersection step reported a break for a wave whose
 * intersection had already become available.
 */
package aaa.brain.enemy.wave;

import aaa.util.Timestamped;

/**
 * Break event of {@link EnemyWaveIntersectEvent}.
 */
public final class EnemyWaveBreakEvent implements Timestamped {
  private final long time;
  private final AbstractWave wave;

  EnemyWaveBreakEvent(long time, AbstractWave wave) {
    this.time = time;
    this.wave = wave;
  }

  @Override
  public long getTime() {
    return time;
  }

  public AbstractWave getWave() {
    return wave;
  }
}
