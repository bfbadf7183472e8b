package aaa.brain.enemy.wave.tracker;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

import robocode.Bullet;

/**
 * BulletHitEnemyWaveEvent is fired when my bullet hits a bullet of an enemy wave
 */
public final class BulletHitEnemyWaveEvent implements Timestamped {

    private final long time;
    private final EnemyWave enemyWave;
    /**
     * Taken from the Robocode bullet when the collision is reported.
     */
    private final double enemyBulletHeading;
    private final Bullet myBullet;

    /**
     * Only the tracker creates this, and it dispatches before calling setCollide(), so listeners
     * still see hasCollide() false and isAlive() true.
     */
    BulletHitEnemyWaveEvent(long time, @NotNull EnemyWave enemyWave, double enemyBulletHeading, @NotNull Bullet myBullet) {
        this.time = time;
        this.enemyWave = enemyWave;
        this.enemyBulletHeading = enemyBulletHeading;
        this.myBullet = myBullet;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * @return destroyed enemy bullet wave
     */
    @NotNull
    public EnemyWave getEnemyWave() {
        return enemyWave;
    }

    /**
     * @return heading on start of bullet flight
     */
    public double getEnemyBulletHeading() {
        return enemyBulletHeading;
    }

    /**
     * @return my bullet that destroy the enemy bullet
     */
    public Bullet getMyBullet() {
        return myBullet;
    }
}
