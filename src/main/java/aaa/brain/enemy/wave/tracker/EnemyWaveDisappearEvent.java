package aaa.brain.enemy.wave.tracker;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

/**
 * EnemyWaveDisappearEvent is fired when {@link EnemyWave} travel further than the robot
 */
public final class EnemyWaveDisappearEvent implements Timestamped {

    private final long time;
    private final EnemyWave wave;

    /**
     * Fired after the wave is removed from the tracker, so getWaves() no longer contains it. This
     * includes waves that hit or collided.
     */
    EnemyWaveDisappearEvent(long time, @NotNull EnemyWave wave) {
        this.time = time;
        this.wave = wave;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * @return wave that disappear
     */
    @NotNull
    public EnemyWave getEnemyWave() {
        return wave;
    }
}
