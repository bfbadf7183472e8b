/*
 * Timestamped notice that the tracker built a new enemy wave. Its time is the tick the fire was
 * detected, which can differ from the wave's fire tick.
 */
package aaa.brain.enemy.wave;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

public final class EnemyWaveEvent implements Timestamped {
  private final long time;
  private final EnemyWave wave;

  EnemyWaveEvent(long time, @NotNull EnemyWave wave) {
    this.time = time;
    this.wave = wave;
  }

  @Override
  public long getTime() {
    return time;
  }

  @NotNull
  public EnemyWave getEnemyWave() {
    return wave;
  }
}
