/*
 * Exposes the subset of robot commands and readings that components receive, split into queued set
 * commands, fixed battle properties and per-turn status; ComponentRobot implements it by
 * forwarding to the Robocode peer and its cached status.
 */
package aaa.util.bot;

import robocode.Bullet;

public interface Bot {
    // MOVEMENT

    void setTurnRightRadians(double radians);

    void setTurnGunRightRadians(double radians);

    void setTurnRadarRightRadians(double radians);

    void setAhead(double distance);

    void setMaxVelocity(double newMaxVelocity);

    // ACTIONS

    Bullet setFireBullet(double power);

    // PROPERTIES

    double getBattleFieldWidth();

    double getBattleFieldHeight();

    double getGunCoolingRate();

    // STATUS

    long getTime();

    int getRoundNum();

    double getEnergy();

    double getX();

    double getY();

    double getVelocity();

    double getHeadingRadians();

    double getGunHeadingRadians();

    double getRadarHeadingRadians();

    double getGunHeat();

    double getDistanceRemaining();

    double getTurnRemainingRadians();

    double getGunTurnRemainingRadians();

    double getRadarTurnRemainingRadians();
}
