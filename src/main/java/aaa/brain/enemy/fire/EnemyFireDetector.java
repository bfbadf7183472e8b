/*
 * Infers when the enemy fired, and with what power, by comparing its scanned energy with an
 * expected value. The expected energies of both robots are adjusted between scans for known
 * causes: bullet hits both ways, ramming, our wall hits and shots, and the shared 0.1 per turn
 * drain. This leaves only unexplained drops. A drop in bullet-power range counts as a shot only
 * when a modeled enemy gun heat, starting from the last accepted shot, has cooled to zero. The
 * enemy position scanned on the firing turn becomes the bullet source sent to registered
 * listeners. onInitRound must run before scans, since it sets the robot and battlefield.
 */
package aaa.brain.enemy.fire;

import aaa.brain.Brain;
import aaa.brain.gun.FireEvent;
import aaa.brain.gun.FireListener;
import aaa.util.DebugLog;
import aaa.util.Output;
import aaa.util.Recent;
import aaa.util.Timestamped;
import aaa.util.bot.Bot;
import aaa.util.bot.Component;
import aaa.util.bot.ScanEvent;
import aaa.util.math.AbstractPoint;
import aaa.util.math.Point;
import aaa.util.math.Rect;
import aaa.util.math.U;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.Rules;

import static aaa.util.math.U.offset;
import static aaa.util.math.U.rect;
import static java.lang.Double.NaN;
import static java.lang.String.format;
import static robocode.Rules.getWallHitDamage;

/**
 * Detects enemy fire from drops of the enemy energy.
 * Listeners are notified with EnemyFireEvent after fire is detected.
 */
public final class EnemyFireDetector implements Component, FireListener {

    private final Brain brain;
    private final ArrayList<EnemyFireListener> listeners = new ArrayList<>();
    /**
     * Only the newest entry is read, to seed the gun-heat model with the last accepted shot.
     */
    private final Recent<Fire> recentFires = new Recent<>(20);
    /**
     * Enemy positions stored per scan turn, looked up by the turn a detected shot was fired.
     */
    private final Recent.Timed<FirePosition> firePositions = new Recent.Timed<>(400);
    private final WallDamageRange wallDamage = new WallDamageRange();

    private Bot robot;
    /**
     * Expected enemy energy: event handlers adjust it, and each scan resets it to the observed
     * value.
     */
    private double enemyLastEnergy = 100.0;
    private double robotLastEnergy = 100.0;
    /**
     * Our velocity predicted at the end of the previous turn; onHitWall uses it for the wall
     * damage.
     */
    private double robotPredictedVelocity = 0.0;
    private boolean energyDrain = false;
    private Rect battleField;
    private double enemyLastVelocity = NaN;

    public EnemyFireDetector(Brain brain) {
        this.brain = brain;
        brain.addFireListener(this);
    }

    @Override
    public void onInitRound(Bot robot) {
        this.robot = robot;
        recentFires.clear();
        firePositions.clear();
        enemyLastEnergy = 100.0;
        robotLastEnergy = 100.0;
        robotPredictedVelocity = 0.0;
        energyDrain = false;
        enemyLastVelocity = NaN;
        // Offsets the field by 18 on each axis; calcWallDamage treats a wall distance of zero
        // against this rectangle as touching the wall.
        battleField = offset(rect(0, 0, robot.getBattleFieldWidth(), robot.getBattleFieldHeight()), 18, 18);
    }

    @Override
    public void onBulletHitBullet(@NotNull BulletHitBulletEvent e) {
    }

    @Override
    public void onBulletHit(@NotNull BulletHitEvent e) {
        double power = e.getBullet().getPower();
        // Worked example, power 2: enemy loses 4*2+2*(2-1)=10, we gain 3*2=6, so neither change
        // reads as a shot or drain.
        enemyLastEnergy -= Rules.getBulletDamage(power);
        robotLastEnergy += Rules.getBulletHitBonus(power);
    }

    @Override
    public void onHitRobot(HitRobotEvent e) {
        // Ramming costs both robots the same fixed damage, so the enemy's loss must not be taken
        // for a shot.
        double damage = Rules.ROBOT_HIT_DAMAGE;
        enemyLastEnergy -= damage;
        robotLastEnergy -= damage;
    }

    @Override
    public void onHitWall(HitWallEvent e) {
        // Wall damage is |v|/2-1 floored at 0, so a hit at speed 2 or less costs nothing; at 8 it
        // costs 3.
        double damage = Rules.getWallHitDamage(robotPredictedVelocity);
        if (damage > 0) {
            robotLastEnergy -= damage;
            DebugLog.warn(e.getTime(), format("I hit wall with damage=%g", damage));
        }
    }

    @Override
    public void onHitByBullet(@NotNull HitByBulletEvent e) {
        double power = e.getPower();
        // The enemy's gain from hitting us is added so that it does not hide a shot fired on the
        // same turn.
        enemyLastEnergy += Rules.getBulletHitBonus(power);
        robotLastEnergy -= Rules.getBulletDamage(power);
    }

    @Override
    public void onScannedRobot(ScanEvent e) {
        Point robotPos = new Point(robot.getX(), robot.getY());
        // Enemy absolute position is our position projected along our heading plus the bearing, by
        // the scanned distance.
        Point enemyPos = U.project(robotPos, robot.getHeadingRadians() + e.getBearingRadians(), e.getDistance());
        double enemyVelocity = e.getVelocity();

        calcWallDamage(wallDamage, enemyPos, enemyVelocity, enemyLastVelocity);
        // Stored after calcWallDamage so that the next scan compares against this one.
        enemyLastVelocity = enemyVelocity;
        if (wallDamage.maxWallDamage > 0) {
            double d = U.wallDistance(enemyPos, battleField);
            System.out.printf("%s dist=%g\n", wallDamage, d);
        }

        // The previous state is kept only to log the start and end of a drain.
        boolean lastEnergyDrain = energyDrain;
        detectEnergyDrain();
        if (energyDrain) {
            // The drain hits the enemy too; removing 0.1 here stops it from being read as a
            // minimum-power shot.
            enemyLastEnergy -= 0.1;
        }
        if (energyDrain && !lastEnergyDrain) {
            DebugLog.info(e.getTime(), "Energy Drain");
        } else if (!energyDrain && lastEnergyDrain) {
            DebugLog.info(e.getTime(), "Energy Drain ends");
        }

        // Remember position and time on every ScanEvent to be used in detectEnergyDrop later
        firePositions.add(new FirePosition(e.getTime(), enemyPos));
        // Runs after detectEnergyDrain so that enemyLastEnergy already includes this turn's drain.
        detectEnergyDrop(e.getTime(), e.getEnergy());
    }

    private void calcWallDamage(@Output WallDamageRange wallDamage, AbstractPoint pos, double velocity, double lastVelocity) {
        wallDamage.clear();
        double wallDistance = U.wallDistance(pos, battleField);
        // A range is estimated only when the enemy sits on the wall edge and is stopped on this
        // scan.
        if (wallDistance < 1e-8 && velocity == 0.0) {
            // Enemy stopped at the wall: estimate the range of speeds it may have hit the wall with
            double last = Math.abs(lastVelocity);
            // Example: last velocity 8 gives speeds 6..8, clamped from 9, so wall damage is 2..3.
            double minVelocity = U.limit(0, last - Rules.DECELERATION, Rules.MAX_VELOCITY);
            double maxVelocity = U.limit(0, last + Rules.ACCELERATION, Rules.MAX_VELOCITY);
            wallDamage.minWallDamage = getWallHitDamage(minVelocity);
            wallDamage.maxWallDamage = getWallHitDamage(maxVelocity);
        }
    }

    @Override
    public void onTurnEnd() {
        // Saved for onHitWall on the next turn.
        robotPredictedVelocity = brain.getNextVelocity();
    }

    @Override
    public void onFire(FireEvent e) {
        // Our own shot power is taken off our expected energy, so detectEnergyDrain sees only the
        // drain.
        robotLastEnergy -= e.getBullet().getPower();
    }

    /**
     * Detects the energy drain of 0.1 per turn from our own energy. The enemy loses the same amount,
     * which must not be taken for a fire.
     */
    private void detectEnergyDrain() {
        // Positive when our energy fell more than expected; the 0.09..0.11 band allows rounding
        // around 0.1.
        double energyDrop = -(robot.getEnergy() - robotLastEnergy);
        energyDrain = 0.09 < energyDrop && energyDrop < 0.11;
        robotLastEnergy = robot.getEnergy();
    }

    /**
     * Detects the power of the last fire from the enemy energy drop.
     *
     * EnemyFireEvent is dispatched only if the enemy gun could have cooled down since the last detected fire.
     */
    private void detectEnergyDrop(long time, double energy) {
        // Positive when the enemy lost energy that no handled event explains.
        final double energyDrop = -(energy - enemyLastEnergy);

        // Normal energy drop is 0.1..3.0, or below 0.1 if the enemy fired its last energy
        if ((0.09 < energyDrop && energyDrop < 3.01) ||
            (energy == 0.0 && (energyDrop > 0.0 && energyDrop < 0.1)))
        {
            // A last-energy shot below 0.1 is still recorded at minimum power.
            final double power = U.limit(Rules.MIN_BULLET_POWER, energyDrop, Rules.MAX_BULLET_POWER);
            Fire fire = recentFires.peekLast();
            final double heat;
            final long lastFireTime;
            if (fire == null) {
                // With no accepted shot yet, the gun is modeled as starting the round at heat 3.0
                // at turn 0.
                heat = 3.0;
                lastFireTime = 0;
            } else {
                heat = Rules.getGunHeat(fire.getPower());
                lastFireTime = fire.getTime();
            }
            // The shot happened the turn before the drop is seen. Example: power 3 fired at turn
            // 10 gives heat 1.6. With rate 0.1 and a drop seen at turn 27, 16 turns cool it to 0,
            // so the shot is accepted.
            final long gunCoolTime = time - 1 - lastFireTime;
            final double coolingRate = robot.getGunCoolingRate();
            double gunHeat = heat;
            // Heat may go below zero; only the 1e-8 threshold matters, which also absorbs rounding
            // from the repeated subtraction.
            for (int i = 0; i < gunCoolTime; i++) {
                gunHeat -= coolingRate;
            }
            if (gunHeat < 1e-8) {
                final long firedAtTime = time - 1;
                recentFires.add(new Fire(firedAtTime, power));

                // Find position of the enemy when he fired
                FirePosition firePos = firePositions.when(firedAtTime);
                if (firePos != null) {
                    dispatchEnemyFire(new EnemyFireEvent(time, firedAtTime, power, firePos.getPos()));
                } else {
                    DebugLog.error(time, "FirePosition should not be empty. ");
                }
            } else if (wallDamage.minWallDamage - 1e-8 <= energyDrop && energyDrop <= wallDamage.maxWallDamage + 1e-8) {
                DebugLog.info(time, format("energyDrop=%g within %s", energyDrop, wallDamage));
            } else {
                DebugLog.info(time, format("Energy drop when gun is hot, may be wall hit: drop=%g, heat=%g", energyDrop, gunHeat));
            }

        } else if (Math.abs(energyDrop) > 1e-8) {
            DebugLog.info(time, format("Unknown energyDrop=%g", energyDrop));
        }
        // Always resynced to the observed value, whichever branch ran.
        enemyLastEnergy = energy;
    }

    private void dispatchEnemyFire(EnemyFireEvent e) {
        // Listeners are called synchronously, in the order they were added.
        for (EnemyFireListener listener: listeners) {
            listener.onEnemyFire(e);
        }
    }

    public void addEnemyFireListener(EnemyFireListener listener) {
        listeners.add(listener);
    }

    /**
     * An accepted shot; its time and power give the gun heat for the next check.
     */
    private final static class Fire {
        private final long time;
        private final double power;

        Fire(final long time, final double power) {
            this.time = time;
            this.power = power;
        }

        double getPower() {
            return power;
        }

        long getTime() {
            return time;
        }
    }

    /**
     * Timestamped so that firePositions can look up an entry by turn.
     */
    private final static class FirePosition implements Timestamped {
        private final long time;
        private final Point pos;

        FirePosition(long time, Point pos) {
            this.time = time;
            this.pos = pos;
        }

        @Override
        public long getTime() {
            return time;
        }

        private Point getPos() {
            return pos;
        }
    }

    /**
     * A single reused instance, refilled on every scan; a 0..0 range means no wall contact was
     * seen.
     */
    private class WallDamageRange {
        private double minWallDamage;
        private double maxWallDamage;

        private void clear() {
            minWallDamage = 0.0;
            maxWallDamage = 0.0;
        }

        @Override
        public String toString() {
            return format("WallDamage[%g, %g]", minWallDamage, maxWallDamage);
        }
    }
}
