package aaa.brain.enemy.wave.tracker;

/**
 * EnemyWaveListener$ is default implementation for {@link EnemyWaveListener}.
 */
public class EnemyWaveListener$ {

    /**
     * onHitByEnemyWave called when enemy bullet hit us
     *
     * @param listener of event
     * @param e event
     */
    public static void onHitByEnemyWave(EnemyWaveListener listener, HitByEnemyWaveEvent e) {
    }

    /**
     * onBulletHitEnemyWave called when we hit enemy's wave with my bullet
     * No any action needed
     *
     * @param listener of event
     * @param e event
     */
    public static void onBulletHitEnemyWave(EnemyWaveListener listener, BulletHitEnemyWaveEvent e) {
    }
}
