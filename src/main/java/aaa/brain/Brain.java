/*
 * Builds the robot's sensing parts and its gun as children of one composed component, in a fixed
 * order. It then exposes what other parts need: the gun itself, enemy-fire subscriptions handed up
 * to the robot, and per-turn status and scan lookups that the scan simulator answers.
 */
package aaa.brain;

import aaa.brain.enemy.fire.EnemyFireDetector;
import aaa.brain.enemy.fire.EnemyFireListener;
import aaa.brain.enemy.scan.EnemyScan;
import aaa.brain.enemy.scan.EnemyScanSimulator;
import aaa.brain.enemy.wave.EnemyWaveSimulator;
import aaa.brain.enemy.wave.EnemyWaveTracker;
import aaa.brain.gun.FireListener;
import aaa.brain.gun.Gun;
import aaa.util.Predictor;
import aaa.util.bot.BotStatus;
import aaa.util.bot.ComponentRobot;
import aaa.util.bot.ComposedComponent;
import aaa.util.bot.Subject;

import org.jetbrains.annotations.Nullable;

import robocode.Rules;

/**
 * The sensing parts and the gun, under one component that the robot adds to its tree.
 */
public final class Brain extends ComposedComponent {

    /**
     * Public so code holding this Brain can reach the gun; it is also added below as a child
     * component.
     */
    public final Gun gun = new Gun();

    private final ComponentRobot robot;
    private final Radar radar = new Radar();
    private final EnemyScanSimulator scanSimulator;

    public Brain(ComponentRobot robot) {
        this.robot = robot;
        scanSimulator = new EnemyScanSimulator(this);
        final EnemyFireDetector fireDetector = new EnemyFireDetector(this);
        // Records each status before the others read it.
        addComponent(scanSimulator);
        addComponent(gun);
        addComponent(fireDetector);
        addComponent(new EnemyWaveTracker(this));
        addComponent(new EnemyWaveSimulator(this));
        addComponent(radar);
        // Lets the robot subscribe any EnemyFireListener to the fire detector through this one
        // registration.
        registerGlobalSubject(EnemyFireListener.class, fireDetector::addEnemyFireListener);
    }

    public void addFireListener(FireListener listener) {
        gun.addFireListener(listener);
    }

    /**
     * Our velocity next turn, predicted as Fist predicts it.
     */
    public double getNextVelocity() {
        // Reads the robot that Radar stores in its onInitRound, so this is only valid once a round
        // has begun.
        return Predictor.getNewVelocity(radar.robot.getVelocity(), radar.robot.getDistanceRemaining(), Rules.MAX_VELOCITY);
    }

    public <T> void registerGlobalSubject(Class<T> listenerInterface, Subject<T> subject) {
        robot.registerGlobalSubject(listenerInterface, subject);
    }

    @Nullable
    public BotStatus getBotStatus(long time) {
        // Both lookups are delegated to the scan simulator and may return null, so callers must
        // check.
        return scanSimulator.getBotStatus(time);
    }

    @Nullable
    public EnemyScan getEnemyScan(long time) {
        return scanSimulator.getEnemyScan(time);
    }
}
