/*
 * Builds an EnemyWave for each enemy fire event that has a stored enemy scan for the tick before
 * firing. It keeps the round's live waves and reports their life cycle to EnemyWaveListeners.
 * Robocode bullet events are traced back to a wave by distance and power; listeners are told first
 * and then the wave is flagged. Each update removes waves whose radius one tick earlier had passed
 * our last position by more than 26. onInitRound has to run before the other callbacks, because it
 * provides the robot used for time and painting.
 */
package aaa.brain.enemy.wave;

import aaa.brain.Brain;
import aaa.brain.enemy.fire.EnemyFireEvent;
import aaa.brain.enemy.fire.EnemyFireListener;
import aaa.brain.enemy.scan.EnemyScan;
import aaa.util.DebugGraphics;
import aaa.util.DebugLog;
import aaa.util.bot.Bot;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Component;
import aaa.util.bot.Subject;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.HitByBulletEvent;

/**
 * Tracks the waves fired by the enemy.
 * <p>
 * Dispatches events when a wave is created or passes our bot, when we get hit by a wave,
 * or when our bullet hits an enemy bullet.
 */
public final class EnemyWaveTracker implements Component, Subject<EnemyWaveListener>, EnemyFireListener {
  /**
   * Kept in insertion order, so matchEnemyWave returns the oldest wave that fits when several do.
   */
  private final Collection<EnemyWave> waves = new LinkedList<>();
  private final Collection<EnemyWaveListener> listeners = new LinkedList<>();
  private final Brain brain;
  private Bot robot;

  public EnemyWaveTracker(Brain brain) {
    this.brain = brain;
    brain.registerGlobalSubject(EnemyWaveListener.class, this);
  }

  @Override
  public void addListener(EnemyWaveListener listener) {
    this.listeners.add(listener);
  }

  @Override
  public void onInitRound(Bot robot) {
    this.robot = robot;
    waves.clear();
  }

  /**
   * Enemy bullet hit our bullet.
   * <p>
   * Use {@link BulletHitEnemyWaveEvent#getMyBullet()} and {@link BulletHitEnemyWaveEvent#getEnemyBulletHeading()} to know
   * if it's same with our bullet.
   */
  @Override
  public void onBulletHitBullet(BulletHitBulletEvent e) {
    Bullet enemyBullet = e.getHitBullet();
    final Bullet myBullet = e.getBullet();
    final EnemyWave wave = matchEnemyWave(e.getTime(), enemyBullet);
    if (wave != null) {
      // Listeners run before setCollide, so hasCollide still reads false inside their callbacks.
      dispatchBulletHitEnemyWave(new BulletHitEnemyWaveEvent(e.getTime(), wave, enemyBullet.getHeadingRadians(), myBullet));
      wave.setCollide();
    } else {
      DebugLog.error(e.getTime(), String.format("Bullet hit a unknown wave: power=%g", enemyBullet.getPower()));
      debugWaves(enemyBullet, e.getTime());
    }
  }

  @Override
  public void onHitByBullet(HitByBulletEvent e) {
    final Bullet bullet = e.getBullet();
    final EnemyWave wave = matchEnemyWave(e.getTime(), bullet);
    if (wave != null) {
      // As with collisions, listeners see hasHit as false during dispatch because setHit comes
      // afterwards.
      dispatchHitByEnemyWave(new HitByEnemyWaveEvent(e.getTime(), wave, bullet.getHeadingRadians()));
      wave.setHit();
    } else {
      DebugLog.error(e.getTime(), String.format("Hit by a unknown wave: power=%g", bullet.getPower()));
      debugWaves(bullet, e.getTime());
    }
  }

  @Override
  public void onPaint(Graphics2D g) {
    g.setColor(new Color(1.0f, 1.0f, 1.0f, 0.05f));
    for (AbstractWave wave : waves) {
      DebugGraphics.drawWave(g, wave.getSource(), wave.getTraveled(robot.getTime()));
    }
  }

  @Override
  public void onUpdated() {
    final long time = robot.getTime();
    // Needs the status from the previous tick. If none is stored, no wave is removed this tick.
    final BotStatus lastStatus = brain.getBotStatus(time - 1);
    if (lastStatus != null) {
      final Iterator<EnemyWave> iterator = waves.iterator();
      while (iterator.hasNext()) {
        EnemyWave wave = iterator.next();
        double traveled = wave.getTraveled(time);
        double dist = U.distance(wave.getSource(), lastStatus.getPos());
        // Subtracting one tick of speed gives the radius one tick ago. For example, with speed 14,
        // traveled 240 and distance 200, 226 > 226 fails and the wave stays; a tick later 240 >
        // 226 removes it.
        if (traveled - wave.getSpeed() > dist + 26) {
          // Removing through the iterator keeps the loop valid. The disappear event goes out
          // afterwards, and the simulator then drops its intersection entry.
          iterator.remove();
          dispatchEnemyWaveDisappear(new EnemyWaveDisappearEvent(time, wave));
        }
      }
    }
  }

  /**
   * Prints each live wave's power, the bullet's distance from that wave's source, and the wave's
   * radius, so an unmatched bullet can be compared by hand.
   */
  private void debugWaves(Bullet bullet, long time) {
    for (EnemyWave enemyWave : waves) {
      double bulletTraveled = U.distance(enemyWave.getSource(), new Point(bullet.getX(), bullet.getY()));
      System.out.printf("power=%g,bulletTraveled=%g,traveled=%g;",
          enemyWave.getPower(), bulletTraveled, enemyWave.getTraveled(time));
    }
    System.out.println();
  }

  private void dispatchBulletHitEnemyWave(BulletHitEnemyWaveEvent e) {
    for (EnemyWaveListener listener : listeners) {
      listener.onBulletHitEnemyWave(e);
    }
  }

  private EnemyWave matchEnemyWave(long time, Bullet bullet) {
    for (EnemyWave wave : waves) {
      double bulletTraveled = U.distance(wave.getSource(), new Point(bullet.getX(), bullet.getY()));
      // A bullet fits when its distance from the source is within 50 of the wave radius at that
      // tick and its power is within 0.1. For example, radius 300, distance 320 and powers 1.95
      // against 2.0 match.
      if (Math.abs(bulletTraveled - wave.getTraveled(time)) < 50 && Math.abs(bullet.getPower() - wave.getPower()) < 0.1) {
        return wave;
      }
    }
    return null;
  }

  private void dispatchHitByEnemyWave(HitByEnemyWaveEvent e) {
    for (EnemyWaveListener listener : listeners) {
      listener.onHitByEnemyWave(e);
    }
  }

  @Override
  public void onEnemyFire(EnemyFireEvent e) {
    // Uses the scan for the tick before the fire tick. If the returned scan carries another time,
    // an error is logged but the wave is still built with it.
    final EnemyScan scan = brain.getEnemyScan(e.getFireTime() - 1);
    if (scan != null) {
      if (scan.getTime() != e.getFireTime() - 1) {
        DebugLog.error(e.getTime(), "EnemyScan is not expected");
      }

      final EnemyWave wave = new EnemyWave(e.getFireTime(), e.getSource(), e.getPower(), scan);
      waves.add(wave);
      dispatchEnemyWave(new EnemyWaveEvent(e.getTime(), wave));
    } else {
      // Without a scan no wave is created, so this shot's bullet events later fall through to the
      // unknown-wave logging.
      DebugLog.error(e.getTime(), "EnemyScan should not be null");
    }
  }

  private void dispatchEnemyWave(EnemyWaveEvent e) {
    for (EnemyWaveListener listener : listeners) {
      listener.onEnemyWave(e);
    }
  }

  private void dispatchEnemyWaveDisappear(EnemyWaveDisappearEvent e) {
    for (EnemyWaveListener listener : listeners) {
      listener.onEnemyWaveDisappear(e);
    }
  }
}
