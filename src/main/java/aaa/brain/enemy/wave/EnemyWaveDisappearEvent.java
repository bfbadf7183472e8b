/*
 * Timestamped notice that the tracker dropped an enemy wave because its radius one tick earlier
 * had passed our bot's previous position by more than 26.
 */
package aaa.brain.enemy.wave;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

public final class EnemyWaveDisappearEvent implements Timestamped {
  private final long time;
  private final EnemyWave wave;

  EnemyWaveDisappearEvent(long time, @NotNull EnemyWave wave) {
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
