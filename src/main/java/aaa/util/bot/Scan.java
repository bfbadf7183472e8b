package aaa.util.bot;

import aaa.util.Timestamped;
import aaa.util.math.Point;
import aaa.util.math.U;
import lombok.Getter;

import org.jetbrains.annotations.NotNull;

import robocode.ScannedRobotEvent;

/**
 * One scan of an enemy; angles in radians, the bearing relative to our heading.
 */
@Getter
public final class Scan implements Timestamped {
    private final long time;
    private final String name;
    private final double bearing;
    private final double distance;
    private final double energy;
    private final double heading;
    private final double velocity;
    /**
     * The enemy's position, from our position and heading at the scan's turn.
     */
    @NotNull private final Point pos;

    private Scan(ScannedRobotEvent e, BotStatus status) {
        this.time = e.getTime();
        this.name = e.getName();
        this.bearing = e.getBearingRadians();
        this.distance = e.getDistance();
        this.energy = e.getEnergy();
        this.heading = e.getHeadingRadians();
        this.velocity = e.getVelocity();
        this.pos = U.project(status.getPos(), status.getHeadingRadians() + bearing, distance);
    }

    static Scan fromScannedRobot(@NotNull ScannedRobotEvent e, @NotNull BotStatus status) {
        return new Scan(e, status);
    }
}
