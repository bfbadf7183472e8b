package aaa.brain;

import aaa.util.bot.Bot;
import aaa.util.bot.Component;
import aaa.util.bot.ScanEvent;

import robocode.util.Utils;

/**
 * Spins until the enemy is seen, then every turn turns past its last bearing so it is scanned
 * every turn.
 */
final class Radar implements Component {

    /**
     * The current round's robot, which Brain also reads.
     */
    Bot robot;
    private double enemyBearing = Double.NaN;

    @Override
    public void onInitRound(Bot robot) {
        this.robot = robot;
        enemyBearing = Double.NaN;
    }

    @Override
    public void onScannedRobot(ScanEvent e) {
        enemyBearing = robot.getHeadingRadians() + e.getBearingRadians();
    }

    @Override
    public void onTurnEnd() {
        if (Double.isNaN(enemyBearing)) {
            robot.setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
        } else {
            // Twice the gap, so the scan arc sweeps past the enemy.
            robot.setTurnRadarRightRadians(2 * Utils.normalRelativeAngle(enemyBearing - robot.getRadarHeadingRadians()));
        }
    }
}
