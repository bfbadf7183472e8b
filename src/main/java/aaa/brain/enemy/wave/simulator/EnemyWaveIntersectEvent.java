/*
 * Event sent on each status tick where an enemy wave overlaps the bot but has not yet broken. It
 * carries the tick, the wave and the intersection built up so far.
 */
package aaa.brain.enemy.wave.simulator;

import aaa.util.AbstractWave;
import aaa.util.Timestamped;
import aaa.util.WaveIntersection;

public final class EnemyWaveIntersectEvent implements Timestamped {

    private final long time;
    private final AbstractWave wave;
    private final WaveIntersection intersection;
    /**
     * True only when the intersection was not yet available before this tick's check.
     */
    private final boolean firstTouch;

    EnemyWaveIntersectEvent(long time, AbstractWave wave, WaveIntersection intersection, boolean firstTouch) {
        this.time = time;
        this.wave = wave;
        this.intersection = intersection;
        this.firstTouch = firstTouch;
    }

    @Override public long getTime() {
        return time;
    }

    public AbstractWave getWave() {
        return wave;
    }

    public WaveIntersection getIntersection() {
        return intersection;
    }

    public boolean isFirstTouch() {
        return firstTouch;
    }
}
