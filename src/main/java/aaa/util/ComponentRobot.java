/*
 * Drives a Robocode robot by forwarding each event handler shown to one collection of components,
 * which holds the robot's logic. Subclasses register components with addComponent and supply
 * battle setup through onInitBattle; overriding the event methods is blocked because they are
 * final. The collection and the initialized flag are static, so they are shared by every instance
 * of the class. The first StatusEvent an instance receives triggers setup before any component
 * sees a status.
 */
package aaa.util;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.jetbrains.annotations.NotNull;

import robocode.AdvancedRobot;
import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

public abstract class ComponentRobot extends AdvancedRobot {
  /**
   * Static, so components registered once stay registered for every later instance of this class.
   */
  @NotNull private static final ComponentCollection components = new ComponentCollection();
  /**
   * Never reset here, so onInitBattle runs at most once while this class stays loaded.
   */
  private static boolean initialized = false;
  /**
   * Null until this instance gets its first StatusEvent; onStatus uses that to run round setup
   * exactly once per instance.
   */
  private RobotStatus status = null;

  /**
   * Goes into the static collection, so the component also stays registered for later instances of
   * this class.
   */
  protected final void addComponent(@NotNull Component component) {
    components.addComponent(component);
  }

  @Override
  public final void run() {
    // These two settings let the radar, the gun and the body turn independently, so components can
    // aim each one separately.
    setAdjustRadarForGunTurn(true);
    setAdjustGunForRobotTurn(true);
    // The loop never exits; each pass updates components, then runs their end-of-turn step, then
    // calls scan(), which blocks until the engine plays the turn.
    while (true) {
      components.onUpdated();
      components.onTurnEnd();
      scan();
    }
  }

  /**
   * The handlers from here on only pass each event on to the collection.
   */
  @Override
  public final void onBulletHit(BulletHitEvent e) {
    components.onBulletHit(e);
  }

  @Override
  public final void onBulletHitBullet(BulletHitBulletEvent e) {
    components.onBulletHitBullet(e);
  }

  @Override
  public final void onBulletMissed(BulletMissedEvent e) {
    components.onBulletMissed(e);
  }

  @Override
  public final void onHitByBullet(HitByBulletEvent e) {
    components.onHitByBullet(e);
  }

  @Override
  public final void onHitRobot(HitRobotEvent e) {
    components.onHitRobot(e);
  }

  @Override
  public final void onHitWall(HitWallEvent e) {
    components.onHitWall(e);
  }

  @Override
  public final void onRobotDeath(RobotDeathEvent e) {
    components.onRobotDeath(e);
  }

  @Override
  public final void onScannedRobot(ScannedRobotEvent e) {
    components.onScannedRobot(e);
  }

  @Override
  public final void onWin(WinEvent e) {
    components.onWin(e);
  }

  @Override
  public final void onRoundEnded(RoundEndedEvent e) {
    components.onRoundEnded(e);
  }

  @Override
  public final void onBattleEnded(BattleEndedEvent e) {
    components.onBattleEnded(e);
  }

  @Override
  public final void onPaint(Graphics2D g) {
    components.onPaint(g);
  }

  @Override
  public final void onKeyPressed(KeyEvent e) {
    components.onKeyPressed(e);
  }

  @Override
  public final void onKeyReleased(KeyEvent e) {
    components.onKeyReleased(e);
  }

  @Override
  public final void onKeyTyped(KeyEvent e) {
    components.onKeyTyped(e);
  }

  @Override
  public final void onMouseClicked(MouseEvent e) {
    components.onMouseClicked(e);
  }

  @Override
  public final void onMouseEntered(MouseEvent e) {
    components.onMouseEntered(e);
  }

  @Override
  public final void onMouseExited(MouseEvent e) {
    components.onMouseExited(e);
  }

  @Override
  public final void onMousePressed(MouseEvent e) {
    components.onMousePressed(e);
  }

  @Override
  public final void onMouseReleased(MouseEvent e) {
    components.onMouseReleased(e);
  }

  @Override
  public final void onMouseMoved(MouseEvent e) {
    components.onMouseMoved(e);
  }

  @Override
  public final void onMouseDragged(MouseEvent e) {
    components.onMouseDragged(e);
  }

  @Override
  public final void onMouseWheelMoved(MouseWheelEvent e) {
    components.onMouseWheelMoved(e);
  }

  @Override
  public final void onStatus(StatusEvent e) {
    // The first status of an instance starts a round; the first one overall also starts the battle.
    if (status == null) {
      status = e.getStatus();
      // onInitBattle runs before onInitRound, so components it adds also get the round setup call.
      if (!initialized) {
        initialized = true;
        onInitBattle(this);
      }
      components.onInitRound(this);
    } else {
      status = e.getStatus();
    }
    // Forwarded only after setup, so components see onInitRound before their first onStatus.
    components.onStatus(e);
  }

  /**
   * Called with this robot on the first status event of the first instance.
   */
  protected abstract void onInitBattle(AdvancedRobot robot);

  @Override
  public final void onDeath(DeathEvent e) {
    components.onDeath(e);
  }

  @Override
  public final void onSkippedTurn(SkippedTurnEvent e) {
    components.onSkippedTurn(e);
  }
}
