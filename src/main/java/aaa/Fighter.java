package aaa;

import aaa.brain.Brain;
import aaa.fist.Fist;
import aaa.util.PairingInfo;
import aaa.util.bot.Bot;
import aaa.util.bot.ComponentRobot;

/**
 * The robot that Robocode starts: the log labels, the brain and the guess-factor gun.
 */
public final class Fighter extends ComponentRobot {
    @Override
    protected void onInitBattle(Bot robot) {
        addComponent(PairingInfo.logger);
        Brain brain = new Brain(this);
        addComponent(brain);
        addComponent(new Fist(brain));
    }
}
