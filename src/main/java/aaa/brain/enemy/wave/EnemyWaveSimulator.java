/*
 * Keeps one WaveIntersection per live enemy wave and, on every status tick, updates it against our
 * bot so intersect listeners learn when a wave touches or breaks. Waves arrive through onEnemyWave
 * and leave through onEnemyWaveDisappear, so this class has to be a listener of the wave tracker.
 * onInitRound empties the map each round. All geometry is measured from the bot's position on the
 * previous tick, so onStatus moves the current status into lastStatus before it walks the waves.
 */
package aaa.brain.enemy.wave;

import aaa.brain.Brain;
import aaa.util.PreciseIntersection;
import aaa.util.WaveIntersection;
import aaa.util.bot.Bot;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Component;
import aaa.util.bot.StatusEvent;
import aaa.util.bot.Subject;
import aaa.util.math.MutableVec;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Simulate enemy wave intersection.
 */
public final class EnemyWaveSimulator implements Component, Subject<EnemyWaveIntersectListener>, EnemyWaveListener {
  private static final boolean PAINT_INTERSECT = false;

  private final Collection<EnemyWaveIntersectListener> listeners = new ArrayList<>();
  /**
   * Keyed by wave identity, since the wave classes shown do not override equals. Each value builds
   * up across ticks, and its availability decides firstTouch.
   */
  private final Map<AbstractWave, WaveIntersection> waves = new HashMap<>();

  /**
   * Scratch vector from our last position to the wave source. It is reused for every wave on every
   * tick rather than allocated each time.
   */
  private final MutableVec sourceRelative = new MutableVec();
  private final Collection<Point> debugIntersects = new ArrayList<>();

  private BotStatus status;
  private BotStatus lastStatus;

  public EnemyWaveSimulator(Brain brain) {
    brain.registerGlobalSubject(EnemyWaveIntersectListener.class, this);
  }

  @Override
  public void addListener(EnemyWaveIntersectListener listener) {
    listeners.add(listener);
  }

  @Override
  public void onInitRound(Bot robot) {
    waves.clear();
    debugIntersects.clear();
  }

  @Override
  public void onStatus(StatusEvent e) {
    debugIntersects.clear();

    // The shift must come before the loop, because distances and the relative vector use the
    // previous tick's position.
    lastStatus = status;
    status = e.getStatus();

    for (Map.Entry<AbstractWave, WaveIntersection> entry : waves.entrySet()) {
      final AbstractWave wave = entry.getKey();

      final WaveIntersection intersection = entry.getValue();

      final double traveled = wave.getTraveled(status.getTime());

      // Only waves that have come within 26 of the bot's last position can touch it.
      double dist = U.distance(wave.getSource(), lastStatus.getPos());
      // For example, a wave that has traveled 100 is tested only when our last position is less
      // than 126 from its source.
      if (traveled > dist - 26) {
        sourceRelative.x = wave.getSource().getX() - lastStatus.getX();
        sourceRelative.y = wave.getSource().getY() - lastStatus.getY();

        // Read before the precise step, which may make the intersection available. That way
        // firstTouch is true only on the tick it first becomes available.
        boolean firstTouch = !intersection.isAvailable();
        // The current radius and the radius one tick earlier (traveled minus one tick of speed)
        // mark out the ring the wave swept this tick.
        boolean isBreak = PreciseIntersection.preciseIntersection(sourceRelative, traveled, traveled - wave.getSpeed(), intersection, debugIntersects);

        // While nothing has intersected yet, no event is sent for this wave.
        if (intersection.isAvailable()) {
          if (!isBreak) {
            dispatchEnemyWaveIntersect(new EnemyWaveIntersectEvent(status.getTime(), wave, intersection, firstTouch));
          } else {
            dispatchEnemyWaveBreak(new EnemyWaveBreakEvent(status.getTime(), wave));
          }
        }
      }
    }
  }

  @Override
  public void onPaint(Graphics2D g) {
  }

  private void dispatchEnemyWaveBreak(EnemyWaveBreakEvent e) {
    for (EnemyWaveIntersectListener listener : listeners) {
      listener.onEnemyWaveBreak(e);
    }
  }

  private void dispatchEnemyWaveIntersect(EnemyWaveIntersectEvent e) {
    for (EnemyWaveIntersectListener listener : listeners) {
      listener.onEnemyWaveIntersect(e);
    }
  }

  @Override
  public void onEnemyWave(EnemyWaveEvent e) {
    waves.put(e.getEnemyWave(), new WaveIntersection());
  }

  @Override
  public void onEnemyWaveDisappear(EnemyWaveDisappearEvent e) {
    waves.remove(e.getEnemyWave());
  }
}
