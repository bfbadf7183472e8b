/*
 * Immutable event passed to each EnemyWaveListener.onEnemyWave, holding the tick of dispatch and
 * the newly created EnemyWave; EnemyWaveTracker builds it in onEnemyFire.
 */
package aaa.brain.enemy.wave.tracker;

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
