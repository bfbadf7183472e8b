/*
 * Defines every callback a robot part can receive, each defaulting to a no-op so an implementation
 * overrides only what it needs; ComponentRobot forwards Robocode events through ComposedComponent
 * trees to these methods, wrapping status and scan events in package types.
 */
package aaa.util.bot;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Collection;

import robocode.BattleEndedEvent;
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

public interface Component {
    // Every component can be added to the ComponentRobot as a direct child.
    default void initComponent(Collection<SubjectManager> parentManagers) { }

    /**
     * Called once per round, on the first status update, with the robot to issue commands through
     * and read state from.
     */
    default void onInitRound(Bot robot) { }

    default void onRoundEnded(RoundEndedEvent e) { }

    default void onBattleEnded(BattleEndedEvent e) { }

    default void onWin(WinEvent e) { }

    default void onSkippedTurn(SkippedTurnEvent e) { }

    default void onStatus(StatusEvent e) { }

    default void onRobotDeath(RobotDeathEvent e) { }

    default void onBulletMissed(BulletMissedEvent e) { }

    default void onBulletHitBullet(BulletHitBulletEvent e) { }

    default void onBulletHit(BulletHitEvent e) { }

    default void onHitRobot(HitRobotEvent e) { }

    default void onHitWall(HitWallEvent e) { }

    default void onHitByBullet(HitByBulletEvent e) { }

    /**
     * Receives the scan already combined with the latest status the robot has cached.
     */
    default void onScannedRobot(ScanEvent e) { }

    default void onDeath(DeathEvent e) { }

    default void onPaint(Graphics2D g) { }

    /**
     * Called at the end of every turn, just before onTurnEnd, so updates land before end-of-turn
     * work.
     */
    default void onUpdated() { }

    // INTERACTIVE

    default void onKeyPressed(KeyEvent e) { }

    default void onKeyReleased(KeyEvent e) { }

    default void onKeyTyped(KeyEvent e) { }

    default void onMouseClicked(MouseEvent e) { }

    default void onMouseEntered(MouseEvent e) { }

    default void onMouseExited(MouseEvent e) { }

    default void onMousePressed(MouseEvent e) { }

    default void onMouseReleased(MouseEvent e) { }

    default void onMouseMoved(MouseEvent e) { }

    default void onMouseDragged(MouseEvent e) { }

    default void onMouseWheelMoved(MouseWheelEvent e) { }

    // CUSTOM

    default void onTurnEnd() { }

    /**
     * Called when a subject is registered after this component was added; ComposedComponent has
     * already offered the component as listener if it implements listenerInterface.
     */
    default <T> void onSubjectRegistered(Class<T> listenerInterface, Subject<T> subject) { }
}
