/*
 * Keeps the current round's enemy bullet waves and turns Robocode bullet events into wave events
 * for registered listeners. Waves are created in onEnemyFire from the Brain's fire detection,
 * paired with the enemy scan from the tick before firing. When an enemy bullet hits us or one of
 * our bullets, matchEnemyWave finds its wave by distance and power, listeners are notified, and
 * only then is the wave flagged. onUpdated drops waves that have passed the robot's previous
 * position. onInitRound must run before onUpdated or onPaint, because it sets the robot they read
 * the time from.
 */
package aaa.brain.enemy.wave.tracker;

import aaa.brain.Brain;
import aaa.brain.enemy.fire.EnemyFireEvent;
import aaa.brain.enemy.fire.EnemyFireListener;
import aaa.brain.enemy.scan.EnemyScan;
import aaa.util.AbstractWave;
import aaa.util.DebugGraphics;
import aaa.util.DebugLog;
import aaa.util.bot.Bot;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Component;
import aaa.util.bot.Component$;
import aaa.util.bot.ScanEvent;
import aaa.util.bot.StatusEvent;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.BattleEndedEvent;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.SkippedTurnEvent;
import robocode.WinEvent;

public final class EnemyWaveTracker implements Component, EnemyFireListener {

    /**
     * Supplies enemy fire events (registered in the constructor), the bot status history by tick
     * and enemy scans by tick.
     */
    private final Brain brain;
    /**
     * Kept in fire order; entries leave only through onUpdated or the clear in onInitRound, so hit
     * or collided waves stay listed until they pass the robot.
     */
    private final Collection<EnemyWave> waves = new LinkedList<>();
    /**
     * Never pruned; adding the same listener twice makes it receive every event twice.
     */
    private final Collection<EnemyWaveListener> listeners = new LinkedList<>();

    /**
     * Null until the first onInitRound; onUpdated and onPaint dereference it.
     */
    private Bot robot;

    public EnemyWaveTracker(Brain brain) {
        this.brain = brain;
        this.brain.addEnemyFireListener(this);
    }

    @Override
    public void onInitRound(Bot robot) {
        this.robot = robot;
        // Clearing here stops waves from the previous round from being matched to new bullets or
        // tested against new positions.
        waves.clear();
    }

    @Override
    public void onBulletHitBullet(BulletHitBulletEvent e) {
        Bullet enemyBullet = e.getHitBullet();
        Bullet myBullet = e.getBullet();
        EnemyWave wave = matchEnemyWave(e.getTime(), enemyBullet);
        if (wave != null) {
            // Dispatch happens before setCollide, so during the callback the wave still reports
            // hasCollide false and isAlive true.
            dispatchBulletHitEnemyWave(new BulletHitEnemyWaveEvent(e.getTime(), wave, enemyBullet.getHeadingRadians(), myBullet));
            wave.setCollide();
        } else {
            // An unmatched bullet produces no event, only a warning and a dump of every tracked
            // wave to standard output.
            DebugLog.warn(e.getTime(), String.format("Bullet hit a unknown wave: power=%g", enemyBullet.getPower()));
            debugWaves(enemyBullet, e.getTime());
        }
    }

    @Override
    public void onHitByBullet(HitByBulletEvent e) {
        Bullet bullet = e.getBullet();
        EnemyWave wave = matchEnemyWave(e.getTime(), bullet);
        if (wave != null) {
            // As in onBulletHitBullet, listeners see the wave before it is flagged, so hasHit is
            // still false inside onHitByEnemyWave.
            dispatchHitByEnemyWave(new HitByEnemyWaveEvent(e.getTime(), wave, bullet.getHeadingRadians()));
            wave.setHit();
        } else {
            DebugLog.warn(e.getTime(), String.format("Hit by a unknown wave: power=%g", bullet.getPower()));
            debugWaves(bullet, e.getTime());
        }
    }

    // This is the place we actually remove waves: once they have passed the robot's last position
    @Override
    public void onUpdated() {
        long time = robot.getTime();
        // Uses the status from the previous tick, the last recorded position; if there is none, no
        // wave is removed this tick.
        BotStatus lastStatus = brain.getBotStatus(time - 1L);
        if (lastStatus != null) {
            for (Iterator<EnemyWave> iterator = waves.iterator(); iterator.hasNext();) {
                EnemyWave wave = iterator.next();
                double traveled = wave.getTraveled(time);
                double distance = U.distance(wave.getSource(), lastStatus.getPos());
                // Subtracting one speed step means removal waits until the front has cleared the
                // robot by more than 26 units. Example: speed 14 and distance 300 remove the wave
                // once traveled exceeds 340.
                if (traveled - wave.getSpeed() > distance + 26.0) {
                    // Removal goes through the iterator, because changing the LinkedList directly
                    // during this loop would throw ConcurrentModificationException. The wave is
                    // already gone when listeners hear of it.
                    iterator.remove();
                    dispatchEnemyWaveDisappear(new EnemyWaveDisappearEvent(time, wave));
                }
            }
        }
    }

    @Override
    public void onPaint(Graphics2D g) {
        g.setColor(new Color(0, 0, 0, 0.1f));
        for (AbstractWave wave : waves) {
            DebugGraphics.drawWave(g, wave.getSource(), wave.getTraveled(robot.getTime()));
        }
    }

    private void debugWaves(Bullet bullet, long time) {
        for (AbstractWave wave : waves) {
            // Prints each wave's power, the bullet's distance from that wave's source and the
            // wave's traveled distance, so the 50-unit and 0.1-power tolerances can be checked by
            // hand.
            double bulletTraveled = U.distance(wave.getSource(), new Point(bullet.getX(), bullet.getY()));
            System.out.printf("power=%g,bulletTraveled=%g,traveled=%g;", wave.getPower(), bulletTraveled, wave.getTraveled(time));
        }
        System.out.println();
    }

    private void dispatchBulletHitEnemyWave(BulletHitEnemyWaveEvent e) {
        for (EnemyWaveListener listener : listeners) {
            listener.onBulletHitEnemyWave(e);
        }
    }

    @Nullable
    private EnemyWave matchEnemyWave(long time, Bullet bullet) {
        EnemyWave result = null;
        for (EnemyWave wave : waves) {
            double bulletTraveled = U.distance(wave.getSource(), new Point(bullet.getX(), bullet.getY()));
            if (Math.abs(bulletTraveled - wave.getTraveled(time)) < 50 && Math.abs(bullet.getPower() - wave.getPower()) < 0.1) {
                result = wave;
                break;
            }
        }
        return result;
    }

    private void dispatchHitByEnemyWave(HitByEnemyWaveEvent e) {
        for (EnemyWaveListener listener : listeners) {
            listener.onHitByEnemyWave(e);
        }
    }

    @Override
    public void onEnemyFire(EnemyFireEvent e) {
        // Takes the enemy scan from the tick before the shot.
        EnemyScan scan = brain.getEnemyScan(e.getFireTime() - 1);
        if (scan != null) {
            // If the scan's time differs from that tick, an error is logged but the scan is still
            // attached to the wave.
            if (scan.getTime() != e.getFireTime() - 1) {
                DebugLog.error(e.getTime(), "EnemyScan is not expected");
            }
            EnemyWave wave = new EnemyWave(e.getFireTime(), e.getSource(), e.getPower(), scan);
            waves.add(wave);
            // The event carries the current tick, while the wave itself keeps the fire time.
            dispatchEnemyWave(new EnemyWaveEvent(e.getTime(), wave));
        } else {
            // Without a scan no wave is created, so hits from this shot later log as unknown
            // waves.
            DebugLog.error(e.getTime(), "EnemyScan should not be null");
        }
    }

    public void addEnemyWaveListener(EnemyWaveListener listener) {
        listeners.add(listener);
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

    // Read-only view of the waves: the returned iterators do not support remove
    @NotNull
    public Iterable<EnemyWave> getWaves() {
        // Not a copy: each iterator reads the live list, so it reflects waves added or removed
        // afterwards.
        return new Iterable<EnemyWave>() {
            @NotNull
            @Override
            public Iterator<EnemyWave> iterator() {
                final Iterator<EnemyWave> iterator = waves.iterator();
                return new Iterator<EnemyWave>() {

                    @Override
                    public boolean hasNext() {
                        return iterator.hasNext();
                    }

                    @Override
                    public EnemyWave next() {
                        return iterator.next();
                    }
                };
            }
        };
    }

    /**
     * This and the remaining callbacks pass on to the Component$ defaults; the tracker adds no
     * behaviour of its own to them.
     */
    @Override
    public void onMouseClicked(MouseEvent event) {
        Component$.onMouseClicked(this, event);
    }

    @Override
    public void onTurnEnd() {
        Component$.onTurnEnd(this);
    }

    @Override
    public void onMousePressed(MouseEvent event) {
        Component$.onMousePressed(this, event);
    }

    @Override
    public void onBattleEnded(BattleEndedEvent event) {
        Component$.onBattleEnded(this, event);
    }

    @Override
    public void onKeyTyped(KeyEvent event) {
        Component$.onKeyTyped(this, event);
    }

    /**
     * Enemy scans come from the brain in onEnemyFire, not from this callback.
     */
    @Override
    public void onScannedRobot(ScanEvent event) {
        Component$.onScannedRobot(this, event);
    }

    @Override
    public void onMouseEntered(MouseEvent event) {
        Component$.onMouseEntered(this, event);
    }

    @Override
    public void onHitRobot(HitRobotEvent event) {
        Component$.onHitRobot(this, event);
    }

    @Override
    public void onHitWall(HitWallEvent event) {
        Component$.onHitWall(this, event);
    }

    @Override
    public void onBulletMissed(BulletMissedEvent event) {
        Component$.onBulletMissed(this, event);
    }

    @Override
    public void onKeyReleased(KeyEvent event) {
        Component$.onKeyReleased(this, event);
    }

    @Override
    public void onRoundEnded(RoundEndedEvent event) {
        Component$.onRoundEnded(this, event);
    }

    @Override
    public void onDeath(DeathEvent event) {
        Component$.onDeath(this, event);
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        Component$.onMouseReleased(this, event);
    }

    @Override
    public void onBulletHit(BulletHitEvent event) {
        Component$.onBulletHit(this, event);
    }

    @Override
    public void onSkippedTurn(SkippedTurnEvent event) {
        Component$.onSkippedTurn(this, event);
    }

    @Override
    public void onMouseExited(MouseEvent event) {
        Component$.onMouseExited(this, event);
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        Component$.onMouseDragged(this, event);
    }

    @Override
    public void onKeyPressed(KeyEvent event) {
        Component$.onKeyPressed(this, event);
    }

    @Override
    public void onRobotDeath(RobotDeathEvent event) {
        Component$.onRobotDeath(this, event);
    }

    @Override
    public void onWin(WinEvent event) {
        Component$.onWin(this, event);
    }

    /**
     * The robot's position is read from the brain's status history in onUpdated, so nothing is
     * handled here.
     */
    @Override
    public void onStatus(StatusEvent event) {
        Component$.onStatus(this, event);
    }

    @Override
    public void onMouseWheelMoved(MouseWheelEvent event) {
        Component$.onMouseWheelMoved(this, event);
    }

    @Override
    public void onMouseMoved(MouseEvent event) {
        Component$.onMouseMoved(this, event);
    }
}
