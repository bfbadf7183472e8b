package aaa.brain.enemy.wave;

public interface EnemyWaveIntersectListener {
  /**
   * Called every tick the wave overlaps the bot's movement without breaking.
   */
  void onEnemyWaveIntersect(EnemyWaveIntersectEvent e);

  /**
   * The intervals from {@link #onEnemyWaveIntersect(EnemyWaveIntersectEvent)} to {@code this} is known as "safe interval".
   */
  void onEnemyWaveBreak(EnemyWaveBreakEvent e);
}
