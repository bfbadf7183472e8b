/*
 * Immutable record of one detected enemy shot: the turn it was detected, the earlier turn it was
 * fired, its power, and the enemy position on the firing turn. Only classes in this package can
 * construct it.
 */
package aaa.brain.enemy.fire;

import aaa.util.Timestamped;
import aaa.util.math.Point;

import org.jetbrains.annotations.NotNull;

public final class EnemyFireEvent implements Timestamped {

    private final long time;
    /**
     * The detector sets this to one turn before time.
     */
    private final long fireTime;
    private final double power;
    @NotNull private final Point source;

    EnemyFireEvent(long time, long fireTime, double power, @NotNull Point source) {
        this.time = time;
        this.fireTime = fireTime;
        this.power = power;
        this.source = source;
    }

    @Override
    public long getTime() {
        return time;
    }

    public long getFireTime() {
        return fireTime;
    }

    public double getPower() {
        return power;
    }

    @NotNull
    public Point getSource() {
        return source;
    }
}
