package aaa.brain.enemy.wave.tracker;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

/**
 * HitByEnemyWaveEvent is fired when robot got hit by an enemy wave
 */
public final class HitByEnemyWaveEvent implements Timestamped {

    private final long time;
    private final EnemyWave wave;
    /**
     * Read from the Robocode bullet at impact. Bullets fly straight, so it equals the heading at
     * launch.
     */
    private final double enemyBulletHeading;

    /**
     * Creates instance of {@link HitByEnemyWaveEvent}
     *
     * @param time of event
     * @param wave of enemy
     * @param enemyBulletHeading heading of the enemy bullet that hit us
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

    /**
     * @return hit enemy bullet wave
     */
    @NotNull
    public EnemyWave getEnemyWave() {
        return wave;
    }

    /**
     * @return heading on start of bullet flight
     */
    public double getEnemyBulletHeading() {
        return enemyBulletHeading;
    }
}
