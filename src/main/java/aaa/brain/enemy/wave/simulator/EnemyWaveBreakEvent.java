/*
 * Event sent through onEnemyWaveBreak when EnemyWaveSimulator's per-tick check reports that an
 * enemy wave has broken over the bot. It carries that tick, the wave and the WaveIntersection the
 * simulator built up for that wave across earlier ticks.
 */
package aaa.brain.enemy.wave.simulator;

import aaa.brain.enemy.wave.tracker.EnemyWave;
import aaa.util.Timestamped;
import aaa.util.WaveIntersection;

public final class EnemyWaveBreakEvent implements Timestamped {

    private final long time;
    private final EnemyWave wave;
    private final WaveIntersection intersection;

    EnemyWaveBreakEvent(long time, EnemyWave wave, WaveIntersection intersection) {
        this.time = time;
        this.wave = wave;
        this.intersection = intersection;
    }

    @Override public long getTime() {
        return time;
    }

    public EnemyWave getWave() {
        return wave;
    }

    public WaveIntersection getIntersection() {
        return intersection;
    }
}
