package aaa.brain.enemy.wave;

import aaa.util.Timestamped;
import aaa.util.WaveIntersection;

/**
 * Our bot movement intersects the enemy wave.
 * <p>
 * It might be more easy to calculate intersects by relative wave movement, in which case our bot is a stationary point at origin.
 * <p>
 * But this event includes both enemy wave and our bot movement information, TODO do we really need these information?
 */
public final class EnemyWaveIntersectEvent implements Timestamped {
  private final long time;
  private final AbstractWave wave;
  /**
   * This is the simulator's per-wave instance and is updated in place every tick, so copy it to
   * keep this tick's values.
   */
  private final WaveIntersection intersection;
  /**
   * Is this wave just available?
   */
  private final boolean firstTouch;

  /**
   * firstTouch is true when the intersection was not yet available before this tick's update.
   */
  EnemyWaveIntersectEvent(long time, AbstractWave wave, WaveIntersection intersection, boolean firstTouch) {
    this.time = time;
    this.wave = wave;
    this.intersection = intersection;
    this.firstTouch = firstTouch;
  }

  @Override
  public long getTime() {
    return time;
  }

  public AbstractWave getWave() {
    return wave;
  }

  public WaveIntersection getIntersection() {
    return intersection;
  }

  /**
   * {@code True} for the first time of the wave is available in this round.
   */
  public boolean isFirstTouch() {
    return firstTouch;
  }
}
