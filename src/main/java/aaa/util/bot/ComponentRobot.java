/*
 * Adapts Robocode's low-level robot interfaces to a tree of components: every event callback is
 * forwarded to one static ComponentCollection, and the Bot commands are forwarded to the peer.
 * setPeer wires the peer and registers a custom event that fires each turn. The first status
 * update of a robot instance triggers the one-time onInitBattle and the per-round onInitRound,
 * after which status, scans and the turn-end event drive all behaviour. Position and heading
 * readings come from a BotStatus cached at each onStatus, while gun heat and remaining turns are
 * read live from the peer.
 */
package aaa.util.bot;

import aaa.util.PairingInfo;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.PrintStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.BattleEndedEvent;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.Condition;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.WinEvent;
import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.IInteractiveEvents;
import robocode.robotinterfaces.IInteractiveRobot;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.IPaintRobot;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.ITeamRobot;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

public abstract class ComponentRobot implements
        IBasicEvents3,
        IAdvancedEvents,
        ITeamEvents,
        IPaintEvents,
        IInteractiveEvents,
        ITeamRobot,
        IPaintRobot,
        IInteractiveRobot,
        Bot {

    /**
     * Static, so the component tree and its state outlive any one ComponentRobot instance; a new
     * instance reuses the tree built earlier.
     */
    private static final ComponentCollection components = new ComponentCollection();
    /**
     * Set once per loaded class, so onInitBattle runs only for the first instance that gets a
     * status update.
     */
    private static boolean initialized = false;

    private ITeamRobotPeer peer;

    /**
     * Null until this instance's first onStatus; getters that read it fail before then, and the
     * null test marks the first update this instance sees.
     */
    private BotStatus status = null;

    /**
     * NaN until setPeer copies the values from the peer.
     */
    private double battleFieldWidth = Double.NaN;
    private double battleFieldHeight = Double.NaN;
    private double gunCoolingRate = Double.NaN;

    protected final void addComponent(final @NotNull Component component) {
        components.addComponent(component);
    }

    /**
     * Registers the subject at the root: components already in the tree that implement
     * listenerInterface are added as listeners at once, and ones added later are matched when they
     * join.
     */
    public <T> void registerGlobalSubject(Class<T> listenerInterface, Subject<T> subject) {
        components.registerSubject(listenerInterface, subject);
    }

    /**
     * Runs once, on the first status update, before onInitRound; the place to add components,
     * since later instances skip it.
     */
    protected abstract void onInitBattle(Bot robot);

    /**
     * Components first refresh state with onUpdated and then act in onTurnEnd, so end-of-turn work
     * sees updated data; the rescan comes last, after all commands are set.
     */
    private void onTurnEnded(CustomEvent e) {
        components.onUpdated();
        components.onTurnEnd();
        peer.rescan();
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
    public final void onStatus(robocode.StatusEvent e) {
        // True only on the first update this instance receives.
        boolean firstCall = status == null;
        // Stored before the init calls so getX, getTime and the other status getters work inside
        // onInitBattle and onInitRound.
        status = BotStatus.fromRobotStatus(e.getStatus());
        if (firstCall) {
            if (!initialized) {
                initialized = true;
                onInitBattle(this);
            }
            components.onInitRound(this);
        }
        // Sent on every update, including the first, after initialisation so newly added
        // components see it.
        components.onStatus(new StatusEvent(e.getTime(), status));
    }

    // BASIC EVENT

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
    public final void onDeath(DeathEvent e) {
        components.onDeath(e);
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
    public final void onScannedRobot(ScannedRobotEvent e) {
        // The scan is built against the status cached by the latest onStatus call.
        components.onScannedRobot(new ScanEvent(e.getTime(), Scan.fromScannedRobot(e, status)));
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent e) {
        components.onRobotDeath(e);
    }

    @Override
    public final void onWin(WinEvent e) {
        components.onWin(e);
    }

    @Override
    public final void onSkippedTurn(SkippedTurnEvent e) {
        components.onSkippedTurn(e);
    }

    @Override
    public final void onCustomEvent(CustomEvent e) {
        // Only the turn-end condition is acted on; any other custom event is ignored.
        if (e.getCondition() instanceof TurnEndedEventCondition) {
            onTurnEnded(e);
        }
    }

    /**
     * Team messages are dropped; no component receives them.
     */
    @Override
    public final void onMessageReceived(MessageEvent messageEvent) { }

    @Override
    public final void onPaint(Graphics2D g) {
        components.onPaint(g);
    }

    public final void onKeyPressed(KeyEvent e) {
        components.onKeyPressed(e);
    }

    public final void onKeyReleased(KeyEvent e) {
        components.onKeyReleased(e);
    }

    public final void onKeyTyped(KeyEvent e) {
        components.onKeyTyped(e);
    }

    public final void onMouseClicked(MouseEvent e) {
        components.onMouseClicked(e);
    }

    public final void onMouseEntered(MouseEvent e) {
        components.onMouseEntered(e);
    }

    public final void onMouseExited(MouseEvent e) {
        components.onMouseExited(e);
    }

    public final void onMousePressed(MouseEvent e) {
        components.onMousePressed(e);
    }

    public final void onMouseReleased(MouseEvent e) {
        components.onMouseReleased(e);
    }

    public final void onMouseMoved(MouseEvent e) {
        components.onMouseMoved(e);
    }

    public final void onMouseDragged(MouseEvent e) {
        components.onMouseDragged(e);
    }

    public final void onMouseWheelMoved(MouseWheelEvent e) {
        components.onMouseWheelMoved(e);
    }

    // WRAPPER

    @Override
    public final IPaintEvents getPaintEventListener() {
        return this;
    }

    @Override
    public final IInteractiveEvents getInteractiveEventListener() {
        return this;
    }

    @Override
    public final ITeamEvents getTeamEventListener() {
        return this;
    }

    @Override
    public final IAdvancedEvents getAdvancedEventListener() {
        return this;
    }

    /**
     * No run loop is supplied; behaviour is driven entirely by event callbacks, above all the
     * turn-end custom event.
     */
    @Override
    public final Runnable getRobotRunnable() {
        return null;
    }

    @Override
    public final IBasicEvents getBasicEventListener() {
        return this;
    }

    // SETTERS

    @Override
    public final void setPeer(IBasicRobotPeer peer) {
        // The cast fails with ClassCastException unless the peer is a team peer.
        this.peer = (ITeamRobotPeer) peer;
        PairingInfo.logger.setPeer(this.peer);
        // Registered with each new peer; without it onTurnEnded, and so onUpdated, onTurnEnd and
        // the rescan, would never run.
        this.peer.addCustomEvent(new TurnEndedEventCondition());
        // Radar and gun turn independently of the gun and body, so each set turn call moves only
        // its own part.
        this.peer.setAdjustRadarForGunTurn(true);
        this.peer.setAdjustGunForBodyTurn(true);
        // Cached because these values stay fixed for the battle, so the getters below return them
        // without calling the peer.
        battleFieldWidth = this.peer.getBattleFieldWidth();
        battleFieldHeight = this.peer.getBattleFieldHeight();
        gunCoolingRate = this.peer.getGunCoolingRate();
    }

    /**
     * The output stream is ignored.
     */
    @Override
    public final void setOut(PrintStream printStream) { }

    @Override
    public final void setTurnRightRadians(double radians) {
        peer.setTurnBody(radians);
    }

    @Override
    public final void setTurnGunRightRadians(double radians) {
        peer.setTurnGun(radians);
    }

    @Override
    public final void setTurnRadarRightRadians(double radians) {
        peer.setTurnRadar(radians);
    }

    @Override
    public final void setAhead(double distance) {
        peer.setMove(distance);
    }

    @Override
    public final void setMaxVelocity(double newMaxVelocity) {
        peer.setMaxVelocity(newMaxVelocity);
    }

    // ACTIONS

    @Override
    @Nullable
    public final Bullet setFireBullet(double power) {
        // Null when the peer fires no bullet, so callers must check before use.
        return peer.setFire(power);
    }

    // PROPERTIES

    @Override
    public final double getBattleFieldWidth() {
        return battleFieldWidth;
    }

    @Override
    public final double getBattleFieldHeight() {
        return battleFieldHeight;
    }

    @Override
    public final double getGunCoolingRate() {
        return gunCoolingRate;
    }

    // STATUS GETTERS

    @Override
    public final long getTime() {
        // Reads the status cached at the last onStatus, so it does not reflect commands set since.
        return status.getTime();
    }

    @Override
    public final int getRoundNum() {
        return status.getRoundNum();
    }

    @Override
    public final double getEnergy() {
        return status.getEnergy();
    }

    @Override
    public final double getX() {
        return status.getX();
    }

    @Override
    public final double getY() {
        return status.getY();
    }

    @Override
    public final double getVelocity() {
        return status.getVelocity();
    }

    @Override
    public final double getHeadingRadians() {
        return status.getHeadingRadians();
    }

    @Override
    public final double getGunHeadingRadians() {
        return status.getGunHeadingRadians();
    }

    @Override
    public final double getRadarHeadingRadians() {
        return status.getRadarHeadingRadians();
    }

    @Override
    public final double getGunHeat() {
        // Read live from the peer, unlike the status getters above.
        return peer.getGunHeat();
    }

    @Override
    public final double getDistanceRemaining() {
        return peer.getDistanceRemaining();
    }

    @Override
    public final double getTurnRemainingRadians() {
        return peer.getBodyTurnRemaining();
    }

    @Override
    public final double getGunTurnRemainingRadians() {
        return peer.getGunTurnRemaining();
    }

    @Override
    public final double getRadarTurnRemainingRadians() {
        return peer.getRadarTurnRemaining();
    }

    /**
     * Its test always returns true, so the custom event fires every turn; priority 0 is the lowest
     * Robocode allows, so it comes after the turn's other events.
     */
    private static class TurnEndedEventCondition extends Condition {
        TurnEndedEventCondition() {
            super("TurnEndedEventCondition", 0);
        }
        @Override
        public boolean test() {
            return true;
        }
    }
}
