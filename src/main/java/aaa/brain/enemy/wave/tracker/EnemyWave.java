package aaa.brain.enemy.wave.tracker;

import aaa.brain.enemy.scan.EnemyScan;
import aaa.util.AbstractWave;
import aaa.util.math.Point;

import org.jetbrains.annotations.NotNull;

public final class EnemyWave extends AbstractWave {

    private final EnemyScan scan;

    /**
     * Both flags only ever go from false to true, and only the tracker can set them.
     */
    private boolean collide = false;

    private boolean hit = false;

    /**
     * The tracker passes the enemy scan found for the tick before fire time.
     */
    EnemyWave(long time, Point source, double power, @NotNull EnemyScan scan) {
        super(time, source, power);
        this.scan = scan;
    }

    public EnemyScan getScan() {
        return scan;
    }

    /**
     * @return Flag indicates enemy bullet was destroyed by my bullet
     */
    public boolean hasCollide() {
        return collide;
    }

    /**
     * Setup collide, is called when my bullet hit enemy bullet
     */
    void setCollide() {
        collide = true;
    }

    /**
     * @return Flag indicates robot got hit by bullet from this wave
     */
    public boolean hasHit() {
        return hit;
    }

    /**
     * Setup hit by a bullet from this wave
     */
    void setHit() {
        this.hit = true;
    }

    /**
     * @return flag indicates bullet may hit robot
     */
    public boolean isAlive() {
        // A dead wave stays in the tracker's list until it has passed the robot.
        return !collide && !hit;
    }
}
