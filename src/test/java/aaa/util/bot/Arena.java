/*
 * Builds a Fighter whose peer is a proxy reading and writing this object's fields, so the test
 * sees the gun, the radar, the heat and the bullets the robot asks for. A turn is status, then any
 * scans, then endTurn, which raises the turn-end condition the robot registered and then applies
 * the turns it set. setFire calls land in fire, which records each bullet accepted and its time.
 * The robot body never moves or turns, so its heading stays 0.
 */
package aaa.util.bot;

import aaa.Fighter;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import robocode.Bullet;
import robocode.Condition;
import robocode.CustomEvent;
import robocode.RobotStatus;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.robotinterfaces.peer.ITeamRobotPeer;
import robocode.util.Utils;

/**
 * One round of aaa.Fighter driven turn by turn as Robocode drives it, through a peer that keeps
 * our robot still at (400, 300) on an 800x600 field and turns its gun and radar by the rules.
 * The component tree is static, so each test class runs in its own JVM.
 */
public final class Arena {
    public final Fighter robot = new Fighter();
    public final List<Bullet> bullets = new ArrayList<>();
    /**
     * Holds one entry per bullet at the same index: the arena time at which setFire was accepted.
     */
    public final List<Long> fireTimes = new ArrayList<>();
    public final Point pos = new Point(400, 300);
    public long time = 1;
    public double energy = 100;
    /**
     * Starts at 0, so the first setFire is accepted.
     */
    public double gunHeat = 0;
    public double gunHeading = 0;
    public double radarHeading = 0;
    /**
     * Set through setTurnGun and used up, up to the turn rate, by endTurn.
     */
    private double gunTurn = 0;
    private double radarTurn = 0;
    /**
     * Holds whatever Condition the robot last passed to addCustomEvent; endTurn raises it.
     */
    private Condition turnEnd;
    private final int round;

    public Arena(int round) {
        this.round = round;
        robot.setPeer((ITeamRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITeamRobotPeer.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getName": return "aaa.Fighter";
                case "getBattleFieldWidth": return 800.0;
                case "getBattleFieldHeight": return 600.0;
                case "getGunCoolingRate": return 0.1;
                case "getGunHeat": return gunHeat;
                case "getGunTurnRemaining": return gunTurn;
                case "getRadarTurnRemaining": return radarTurn;
                case "setTurnGun": gunTurn = (double) args[0]; return null;
                case "setTurnRadar": radarTurn = (double) args[0]; return null;
                case "addCustomEvent": turnEnd = (Condition) args[0]; return null;
                case "getDataFile": return new File("target/data", (String) args[0]);
                case "setFire": return fire((double) args[0]);
                default:
                    // A proxy cannot return null for a primitive double, so double methods that
                    // are not listed give 0.0.
                    return method.getReturnType() == double.class ? 0.0 : null;
            }
        }));
    }

    public void add(Component component) {
        robot.addComponent(component);
    }

    public void status() {
        try {
            Constructor<RobotStatus> constructor = RobotStatus.class.getDeclaredConstructor(double.class, double.class,
                    double.class, double.class, double.class, double.class, double.class, double.class, double.class,
                    double.class, double.class, double.class, int.class, int.class, int.class, int.class, long.class);
            // RobotStatus has no public constructor. The arguments set a body heading, velocity
            // and distance of 0, one other robot, ten rounds, and this arena's round and time.
            constructor.setAccessible(true);
            robot.onStatus(new StatusEvent(constructor.newInstance(energy, pos.getX(), pos.getY(), 0.0, gunHeading,
                    radarHeading, 0.0, 0.0, radarTurn, gunTurn, 0.0, gunHeat, 1, 0, round, 10, time)));
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * Our robot scans the enemy at enemyPos this turn.
     */
    public void scan(Point enemyPos, double enemyEnergy, double heading, double velocity) {
        // atan2(dx, dy) gives Robocode's bearing, 0 to the north and growing clockwise. For (400,
        // 550) it is atan2(0, 250) = 0, at a distance of 250. The body heading is 0, so this is
        // also the relative bearing.
        double bearing = Math.atan2(enemyPos.getX() - pos.getX(), enemyPos.getY() - pos.getY());
        ScannedRobotEvent e = new ScannedRobotEvent("enemy", enemyEnergy, Utils.normalRelativeAngle(bearing),
                U.distance(pos, enemyPos), heading, velocity);
        e.setTime(time);
        robot.onScannedRobot(e);
    }

    /**
     * Ends the turn as Robocode does, then turns the gun and radar and cools the gun.
     */
    public void endTurn() {
        // The robot handles the end of the turn before anything moves. The gun turns at most 20
        // degrees: asked for 0.5 rad, it turns 0.349 and keeps 0.151 to turn later.
        robot.onCustomEvent(new CustomEvent(turnEnd));
        double gun = U.limit(-Rules.GUN_TURN_RATE_RADIANS, gunTurn, Rules.GUN_TURN_RATE_RADIANS);
        gunHeading += gun;
        gunTurn -= gun;
        double radar = U.limit(-Rules.RADAR_TURN_RATE_RADIANS, radarTurn, Rules.RADAR_TURN_RATE_RADIANS);
        // The radar turns with the gun and then up to 45 degrees more on its own.
        radarHeading += gun + radar;
        radarTurn -= radar;
        // Cooling of 0.1 per turn matches getGunCoolingRate.
        gunHeat = Math.max(0, gunHeat - 0.1);
        time++;
    }

    /**
     * A whole turn that sees the enemy still at enemyPos.
     */
    public void turn(Point enemyPos, double enemyEnergy) {
        status();
        scan(enemyPos, enemyEnergy, 0, 0);
        endTurn();
    }

    private Bullet fire(double power) {
        // A hot gun refuses to fire and returns null.
        if (gunHeat > 0) {
            return null;
        }
        // Heat is 1 + power / 5. For example, power 2 gives 1.4, which takes 14 turns to cool.
        gunHeat = Rules.getGunHeat(power);
        energy -= power;
        // The bullet takes the gun heading before endTurn turns the gun, so it leaves along the
        // heading of the turn it was fired.
        Bullet bullet = new Bullet(gunHeading, pos.getX(), pos.getY(), power, "aaa.Fighter", null, true, bullets.size());
        bullets.add(bullet);
        fireTimes.add(time);
        return bullet;
    }
}
