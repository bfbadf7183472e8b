/*
 * Receives per-tick overlap updates and the final break notice for enemy waves.
 */
package aaa.brain.enemy.wave.simulator;

public interface EnemyWaveIntersectListener {

    void onEnemyWaveIntersect(EnemyWaveIntersectEvent e);

    void onEnemyWaveBreak(EnemyWaveBreakEvent e);
}
