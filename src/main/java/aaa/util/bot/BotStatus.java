/*
 * Snapshots a Robocode RobotStatus at one turn, so later turns can still read where and how our
 * robot was. Lombok's @Getter generates a getter for every field.
 */
package aaa.util.bot;

import aaa.util.Timestamped;
import aaa.util.math.Point;
import lombok.Getter;

import org.jetbrains.annotations.NotNull;

import robocode.RobotStatus;

/**
 * Immutable copy of our robot's status at one turn; headings in radians.
 */
@Getter
public final class BotStatus implements Timestamped {
    private final long time;
    private final int roundNum;
    private final double energy;
    private final double x;
    private final double y;
    private final double velocity;
    private final double headingRadians;
    private final double gunHeadingRadians;
    private final double radarHeadingRadians;
    @NotNull private final Point pos;

    private BotStatus(RobotStatus status) {
        this.time = status.getTime();
        this.roundNum = status.getRoundNum();
        this.energy = status.getEnergy();
        this.x = status.getX();
        this.y = status.getY();
        this.velocity = status.getVelocity();
        this.headingRadians = status.getHeadingRadians();
        this.gunHeadingRadians = status.getGunHeadingRadians();
        this.radarHeadingRadians = status.getRadarHeadingRadians();
        // Built once from x and y, so getPos returns the same Point on every call.
        this.pos = new Point(x, y);
    }

    /**
     * The only way to build one, since the constructor is private; it is package-private, so only
     * this package creates snapshots.
     */
    static BotStatus fromRobotStatus(@NotNull RobotStatus status) {
        return new BotStatus(status);
    }
}
