package aaa.brain.gun;

import aaa.util.AccessController;
import aaa.util.bot.Bot;
import aaa.util.bot.Component;

import java.util.ArrayList;
import java.util.Collection;

import robocode.Bullet;

/**
 * The gun, fired only by the component that holds control of it.
 */
public final class Gun extends AccessController implements Component {

    private final Collection<FireListener> listeners = new ArrayList<>();
    private Bot robot;

    public void addFireListener(FireListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onInitRound(Bot robot) {
        this.robot = robot;
    }

    /**
     * Throws IllegalAccessError when another controller holds the gun. Listeners hear of the
     * bullet only when one was fired.
     */
    public void setFire(double power, Object controller) {
        assertAccess(controller);
        final Bullet bullet = robot.setFireBullet(power);
        if (bullet != null) {
            final FireEvent e = new FireEvent(robot.getTime(), bullet);
            for (FireListener listener : listeners) {
                listener.onFire(e);
            }
        }
    }
}
