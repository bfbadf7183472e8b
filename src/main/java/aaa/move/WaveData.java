/*
 * Records one wave's movement features as final fields, alongside mutable state that is filled in
 * later: three danger buffers and a map of bullet shadows. The five-argument constructor builds a
 * fake wave. It sets only the time, heading, escape-angle and direction fields, and zeroes every
 * hit, fire and motion feature. The full constructor is used for real waves. getTime exposes the
 * wave's time value through Timestamped.
 */
package aaa.move;

import aaa.move.stats.DangerBuffer;
import aaa.util.Timestamped;

import java.util.HashMap;
import java.util.Map;

import robocode.Bullet;

public final class WaveData implements Timestamped {

    public final boolean fake;
    public final long time;
    public final long globalTime;
    public final int totalHit;
    public final int totalFire;
    public final double latVel;
    public final double advVel;
    public final int timeSinceDecel;
    public final int timeSinceDirChange;
    public final double distance;
    public final double accel;
    public final double forwardMea;
    public final double reverseMea;
    public final double averageLatVelLast10;
    public final double heading;

    public final double mea;
    public final double latDir;

    /**
     * The buffer references are final but their contents are not, so each buffer starts empty and
     * grows as dangers are added to it.
     */
    public final DangerBuffer peak = new DangerBuffer();
    public final DangerBuffer flat = new DangerBuffer();
    public final DangerBuffer prob = new DangerBuffer();

    /**
     * Maps each Bullet to its BulletShadow guess-factor range; the map starts empty and entries
     * are added after construction.
     */
    public final Map<Bullet, BulletShadow> shadows = new HashMap<>();

    WaveData(final long time,
             final long globalTime,
             final double heading,
             final double mea,
             final double latDir) {
        // The full constructor takes its arguments in a different order from the field
        // declarations. totalHit and totalFire come first, then heading, mea and latDir, then the
        // nine motion features from latVel through averageLatVelLast10. Here all nine are zero.
        this(true, time, globalTime, 0, 0, heading, mea, latDir, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    WaveData(final boolean fake,
             final long time,
             final long globalTime,
             final int totalHit,
             final int totalFire,
             final double heading,
             final double mea,
             final double latDir,
             final double latVel,
             final double advVel,
             final int timeSinceDecel,
             final int timeSinceDirChange,
             final double distance,
             final double accel,
             final double forwardMea,
             final double reverseMea,
             final double averageLatVelLast10) {
        this.fake = fake;
        this.time = time;
        this.globalTime = globalTime;
        this.totalHit = totalHit;
        this.totalFire = totalFire;
        this.heading = heading;
        this.mea = mea;
        this.latDir = latDir;
        this.latVel = latVel;
        this.advVel = advVel;
        this.timeSinceDecel = timeSinceDecel;
        this.timeSinceDirChange = timeSinceDirChange;
        this.distance = distance;
        this.accel = accel;
        this.forwardMea = forwardMea;
        this.reverseMea = reverseMea;
        this.averageLatVelLast10 = averageLatVelLast10;
    }

    @Override
    public long getTime() {
        return time;
    }

}
