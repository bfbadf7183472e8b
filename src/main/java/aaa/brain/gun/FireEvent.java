/*
 * Carries one bullet we fired, with the game time of firing, to each FireListener; Gun builds one
 * only when setFireBullet returned a bullet.
 */
package aaa.brain.gun;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

import robocode.Bullet;

/**
 * Our bullet, fired at time.
 */
public final class FireEvent implements Timestamped {

    private final long time;
    @NotNull private final Bullet bullet;

    FireEvent(long time, @NotNull Bullet bullet) {
        this.time = time;
        this.bullet = bullet;
    }

    @Override
    public long getTime() {
        return time;
    }

    @NotNull
    public Bullet getBullet() {
        return bullet;
    }
}
