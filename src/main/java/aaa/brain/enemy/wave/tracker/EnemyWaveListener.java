/*
 * Callbacks EnemyWaveTracker invokes, in registration order, when a wave appears, hits, collides
 * or passes.
 */
package aaa.brain.enemy.wave.tracker;

public interface EnemyWaveListener {

    void onHitByEnemyWave(HitByEnemyWaveEvent e);

    void onBulletHitEnemyWave(BulletHitEnemyWaveEvent e);

    void onEnemyWave(EnemyWaveEvent e);

    void onEnemyWaveDisappear(EnemyWaveDisappearEvent e);
}
