/*
 * Immutable record of one virtual wave breaking over the bot, holding the tick, the wave and its
 * intersection, as handed to each VirtualEnemyWaveListener.
 */
package aaa.move.virtual;

import aaa.util.WaveIntersection;

public class VirtualEnemyWaveBreakEvent {
	private final long time;
	private final VirtualEnemyWave wave;
	private final WaveIntersection intersection;

	VirtualEnemyWaveBreakEvent(long time, VirtualEnemyWave wave, WaveIntersection intersection) {
		this.time = time;
		this.wave = wave;
		this.intersection = intersection;
	}

	public long getTime() {
		return time;
	}

	public VirtualEnemyWave getWave() {
		return wave;
	}

	public WaveIntersection getIntersection() {
		return intersection;
	}
}
