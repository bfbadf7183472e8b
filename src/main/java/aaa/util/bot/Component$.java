/*
 * Holds one static method per callback, each taking the component as its first argument and
 * ignoring it and any event. The class is final and has no instance members, so its methods are
 * only called statically.
 */
package aaa.util.bot;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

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

/**
 * Component$ is the default implementation for {@link Component}: a component that overrides a
 * callback can still forward to it. Like the defaults, each does nothing.
 */
public final class Component$ {
    /**
     * The component comes first, so a forwarding call reads like the callback itself with the
     * receiver passed explicitly.
     */
    public static void onRoundEnded(Component component, RoundEndedEvent e) { }

    public static void onBattleEnded(Component component, BattleEndedEvent e) { }

    public static void onWin(Component component, WinEvent e) { }

    public static void onSkippedTurn(Component component, SkippedTurnEvent e) { }

    public static void onRobotDeath(Component component, RobotDeathEvent e) { }

    public static void onBulletMissed(Component component, BulletMissedEvent e) { }

    public static void onBulletHitBullet(Component component, BulletHitBulletEvent e) { }

    public static void onBulletHit(Component component, BulletHitEvent e) { }

    public static void onHitRobot(Component component, HitRobotEvent e) { }

    public static void onHitWall(Component component, HitWallEvent e) { }

    public static void onHitByBullet(Component component, HitByBulletEvent e) { }

    public static void onDeath(Component component, DeathEvent e) { }

    /**
     * Gets the Graphics2D that Robocode passes for painting; drawing nothing here adds nothing to
     * the view.
     */
    public static void onPaint(Component component, Graphics2D e) { }

    /**
     * Takes no event, only the component, unlike the event callbacks above.
     */
    public static void onUpdated(Component component) { }

    /**
     * The key and mouse callbacks from here on take the java.awt event types that Robocode
     * forwards from the battle view.
     */
    public static void onKeyPressed(Component component, KeyEvent e) { }

    public static void onKeyReleased(Component component, KeyEvent e) { }

    public static void onKeyTyped(Component component, KeyEvent e) { }

    public static void onMouseClicked(Component component, MouseEvent e) { }

    public static void onMouseEntered(Component component, MouseEvent e) { }

    public static void onMouseExited(Component component, MouseEvent e) { }

    public static void onMousePressed(Component component, MouseEvent e) { }

    public static void onMouseReleased(Component component, MouseEvent e) { }

    public static void onMouseMoved(Component component, MouseEvent e) { }

    public static void onMouseDragged(Component component, MouseEvent e) { }

    public static void onMouseWheelMoved(Component component, MouseWheelEvent e) { }

    /**
     * Also event-free; Radar overrides the Component callback of this name to aim the radar once
     * per turn.
     */
    public static void onTurnEnd(Component component) { }
}
