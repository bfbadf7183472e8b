/*
 * Immutable snapshot that pairs one scan of the enemy with our own bot's state: the enemy's
 * position, heading and velocity come from a Scan, while our position, velocity and heading come
 * from a BotStatus. Instances are made only through the package-private fromScan, so only code in
 * this package creates them.
 */
package aaa.brain.enemy.scan;

import aaa.util.Timestamped;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Scan;
import aaa.util.math.Point;

import org.jetbrains.annotations.NotNull;

/** Similar to {@link aaa.util.bot.Scan bot scan}, but also includes bot status. */
public final class EnemyScan implements Timestamped {

    private final long time;
    private final Point enemyPos;
    private final Point robotPos;
    private final double enemyHeading;
    private final double enemyVelocity;
    private final double robotVelocity;
    private final double robotHeading;
    private final BotStatus robotStatus;

    private EnemyScan(long time, Point enemyPos, Point robotPos, double enemyHeading, double enemyVelocity, BotStatus robotStatus, double robotVelocity, double robotHeading) {
        this.time = time;
        this.enemyPos = enemyPos;
        this.robotPos = robotPos;
        this.enemyHeading = enemyHeading;
        this.enemyVelocity = enemyVelocity;
        this.robotStatus = robotStatus;
        this.robotVelocity = robotVelocity;
        this.robotHeading = robotHeading;
    }

    /**
     * Time is taken from the scan, not the status, so the caller must pass the status for the same
     * tick, as EnemyScanSimulator does. Our heading is stored in radians.
     */
    static EnemyScan fromScan(@NotNull Scan scan, @NotNull BotStatus status) {
        return new EnemyScan(
                scan.getTime(),
                scan.getPos(),
                status.getPos(),
                scan.getHeading(),
                scan.getVelocity(),
                status,
                status.getVelocity(),
                status.getHeadingRadians()
        );
    }

    @Override public long getTime() {
        return time;
    }

    public Point getEnemyPos() {
        return enemyPos;
    }

    public Point getRobotPos() {
        return robotPos;
    }

    public double getEnemyHeading() {
        return enemyHeading;
    }

    public double getEnemyVelocity() {
        return enemyVelocity;
    }

    public double getRobotVelocity() {
        return robotVelocity;
    }

    public double getRobotHeading() {
        return robotHeading;
    }
}
