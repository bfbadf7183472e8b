/*
 * Holds, in final fields, one wave: when and where its bullet would leave, at what power, the
 * reference bearing and lateral direction that turn angles into guess factors, the escape angles,
 * and the weighted data point its guess factor is logged under.
 */
package aaa.fist;

/**
 * Wave class for Fist
 */
final class FistWave {
    private final long fireTime;
    private final double sourceX;
    private final double sourceY;
    /**
     * Reference bearing from source to enemy at creation; firing angles and guess factors are
     * measured from it.
     */
    private final double heading;
    private final double power;
    private final double enemyLatDir;
    private final double traditionalMea;
    private final double meaForward;
    private final double meaReverse;
    private final double initialDistance;
    /**
     * Weighted features, returned as is by getDataPoint.
     */
    private final double[] dataPoint;

    FistWave(long fireTime, double sourceX, double sourceY, double heading, double power, double enemyLatDir, double traditionalMea, double meaForward, double meaReverse, double initialDistance, double[] dataPoint) {
        this.fireTime = fireTime;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
        this.heading = heading;
        this.power = power;
        this.enemyLatDir = enemyLatDir;
        this.traditionalMea = traditionalMea;
        this.meaForward = meaForward;
        this.meaReverse = meaReverse;
        this.initialDistance = initialDistance;
        this.dataPoint = dataPoint;
    }

    long getFireTime() {
        return fireTime;
    }

    double getSourceX() {
        return sourceX;
    }

    double getSourceY() {
        return sourceY;
    }

    double getHeading() {
        return heading;
    }

    double getPower() {
        return power;
    }

    double getEnemyLatDir() {
        return enemyLatDir;
    }

    double getTraditionalMea() {
        return traditionalMea;
    }

    double getMeaForward() {
        return meaForward;
    }

    double getMeaReverse() {
        return meaReverse;
    }

    /** used for the bot width in guess factors */
    double getInitialDistance() {
        return initialDistance;
    }

    double[] getDataPoint() {
        return dataPoint;
    }

}
