/*
 * Callbacks from the wave tracker. Creation and removal must be handled; hit and bullet-collision
 * callbacks default to doing nothing.
 */
package aaa.brain.enemy.wave;

public interface EnemyWaveListener {
  void onEnemyWave(EnemyWaveEvent e);

  void onEnemyWaveDisappear(EnemyWaveDisappearEvent e);

  default void onHitByEnemyWave(HitByEnemyWaveEvent e) {
  }

  default void onBulletHitEnemyWave(BulletHitEnemyWaveEvent e) {
  }
}
