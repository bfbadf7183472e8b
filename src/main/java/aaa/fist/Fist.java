/*
 * Aims and fires the gun with guess-factor targeting learned by nearest-neighbour search. On each
 * tick with a scan, onUpdated picks a bullet power and predicts where the gun will be one tick
 * ahead. It builds a wave from that position together with a weighted seven-value data point
 * describing the enemy's motion, then hands the wave to aim. onScannedRobot updates the enemy
 * state, and once a wave has travelled past the enemy it stores the guess factor the enemy reached
 * in the tree under that wave's data point. Aiming and firing span two ticks: one tick turns the
 * gun and stores aimedWave, and a later tick fires it once the gun is cool and the turn is
 * complete.
 */
package aaa.fist;

import aaa.brain.Brain;
import aaa.brain.enemy.fire.EnemyFireEvent;
import aaa.brain.enemy.fire.EnemyFireListener;
import aaa.brain.gun.Gun;
import aaa.util.DebugLog;
import aaa.util.Orbiter;
import aaa.util.PreciseMea;
import aaa.util.PreciseWallSmooth;
import aaa.util.Predictor;
import aaa.util.SimpleOrbiter;
import aaa.util.bot.Bot;
import aaa.util.bot.Component;
import aaa.util.bot.ScanEvent;
import aaa.util.bot.StatusEvent;
import aaa.util.ds.KDTree;
import aaa.util.ds.MaxHeap;
import aaa.util.math.AbstractPoint;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.RoundEndedEvent;
import robocode.Rules;
import robocode.util.Utils;

import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.min;
import static java.lang.Math.signum;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * Also registered as an enemy fire listener, which only feeds enemyLastPower for power selection.
 */
public final class Fist implements Component, EnemyFireListener {

    private static final boolean TC = false;

    /**
     * When true, onScannedRobot multiplies the lateral direction by the sign of the last clear
     * acceleration, so a decelerating enemy is tracked as moving the other way.
     */
    private static final boolean USE_ACC_DIR = true;
    private static final boolean SCALE_GF_WITH_PRECISE_MEA = false;
    private static final boolean CUT_GF_WITH_PRECISE_MEA = false;
    private static final double POWER_MAX_DP_TICK = 2.63787;
    private static final double POWER_MAX_DP_ENERGY = 0.1;
    private static final double POWER_HIGH_DP_ENERGY = 1.43275;
    /**
     * Own energy at or below this makes getBestPower fire only POWER_MAX_DP_ENERGY.
     */
    private static final double LOW_ENERGY_THRESHOLD = 10;
    /**
     * Acceleration magnitude, in pixels per tick per tick, below which the enemy is treated as
     * holding speed.
     */
    private static final double DECEL_THRESHOLD = 0.4;
    /**
     * The tree is built with this many dimensions, and onUpdated throws if its data point has a
     * different length.
     */
    private static final int DATA_POINT_DIMENSION = 7;
    /**
     * Maps each passed wave's weighted data point to the guess factor the enemy reached;
     * onInitRound never clears it, so it keeps learning across rounds.
     */
    private final KDTree<Double> tree = new KDTree.Manhattan<>(DATA_POINT_DIMENSION);
    /**
     * Every wave built on a scanned tick, fired or not; onScannedRobot removes each one after
     * logging its guess factor.
     */
    private final Collection<FistWave> waves = new LinkedList<>();
    /**
     * Points filled by PreciseMea for painting while paint is enabled; cleared at the start of
     * each onUpdated.
     */
    private final Collection<AbstractPoint> debugPaths = new ArrayList<>();
    private final Collection<FistWave> firingWaves = new HashSet<>(); // waves that have been fired and have not yet passed the enemy
    private boolean paintEnabled = false;
    private Bot robot;
    private Orbiter orbiter;

    private double enemyDistance;
    private double enemyBearing;
    private double enemyX;
    private double enemyY;
    /**
     * Plus or minus one; NaN until the first scan of a round.
     */
    private double enemyLatDir;

    private double enemyHeading;
    private double enemyVelocity;
    private double enemyAccel;
    private double enemyLatVel;
    private double enemyEnergy;

    /**
     * Counted in scans, not game ticks.
     */
    private double enemyTimeSinceDecel;
    private double enemyCurrentGf; // most recent GF
    private double enemyLastLatVelDir; // last non-zero lateral velocity direction, used while latVel is 0
    @Nullable private FistWave aimedWave; // currently aimed wave
    private boolean scanned; // whether we scanned this turn, so we know to create a wave
    private int bulletMissedCount;
    private int bulletHitBulletCount;
    private int bulletHitCount;
    /**
     * Starts at 1 each round, so the lateral direction is unflipped until a clear acceleration is
     * seen.
     */
    private double enemyLastAccelSignum;
    private double enemyLastAccel;
    /**
     * NaN until the enemy fires this round, which getBestPower treats as POWER_HIGH_DP_ENERGY.
     */
    private double enemyLastPower;
    private Gun gun;

    public Fist(Brain brain) {
        gun = brain.gun;
    }

    @Override
    public void onInitRound(@NotNull Bot robot) {
        this.robot = robot;
        orbiter = new SimpleOrbiter(new PreciseWallSmooth(robot.getBattleFieldWidth(), robot.getBattleFieldHeight()));
        enemyLastLatVelDir = 1;
        enemyLastAccelSignum = 1;
        waves.clear();
        debugPaths.clear();
        enemyDistance = Double.NaN;
        enemyBearing = Double.NaN;
        enemyX = Double.NaN;
        enemyY = Double.NaN;
        enemyLatVel = Double.NaN;
        enemyLatDir = Double.NaN;
        enemyHeading = Double.NaN;
        enemyVelocity = Double.NaN;
        enemyAccel = Double.NaN;
        enemyTimeSinceDecel = 0;
        enemyLastAccel = Double.NaN;
        enemyCurrentGf = 0;
        aimedWave = null;
        scanned = false;
        firingWaves.clear();
        bulletHitCount = 0;
        bulletMissedCount = 0;
        bulletHitBulletCount = 0;
        enemyLastPower = Double.NaN;
    }

    @Override
    public void onRoundEnded(RoundEndedEvent e) {
    }
    @Override
    public void onStatus(StatusEvent e) {
        try {
            // Requested on every status event; a refusal is only logged.
            gun.takeControl(this);
        } catch (IllegalAccessException ex) {
            DebugLog.error(e.getTime(), "No control in gun");
        }
    }

    @Override
    public void onBulletMissed(BulletMissedEvent e) {
        bulletMissedCount++;
    }

    @Override
    public void onBulletHitBullet(BulletHitBulletEvent e) {
        bulletHitBulletCount++;
    }

    @Override
    public void onBulletHit(BulletHitEvent e) {
        bulletHitCount++;
    }

    @Override
    public void onScannedRobot(ScanEvent e) {
        scanned = true;
        // Positive when the enemy speeds up in its current direction, negative when it slows: 8 to
        // 6 gives 1 * (6 - 8) = -2, and -8 to -6 gives -1 * (-6 + 8) = -2. On the first scan
        // enemyVelocity is NaN, so the result is NaN.
        enemyAccel = signum(e.getVelocity()) * (e.getVelocity() - enemyVelocity);
        if (Double.isNaN(enemyAccel)) {
            enemyAccel = 0;
        }

        // restart the counter when a deceleration begins
        if (!(enemyLastAccel < -DECEL_THRESHOLD) && enemyAccel < -DECEL_THRESHOLD) {
            enemyTimeSinceDecel = 0;
        } else {
            enemyTimeSinceDecel++;
        }
        enemyLastAccel = enemyAccel;

        enemyEnergy = e.getEnergy();
        enemyHeading = e.getHeadingRadians();
        enemyVelocity = e.getVelocity();
        // Robocode angles run clockwise from north, so sin gives x and cos gives y below.
        enemyBearing = robot.getHeadingRadians() + e.getBearingRadians(); // absolute bearing to him
        // Sign tells which way the enemy moves across our line of sight.
        double enemyLat = sin(enemyHeading - enemyBearing);
        enemyLatVel = enemyLat * enemyVelocity; // lateral velocity
        double enemyLatVelDir;
        // Zero lateral velocity reuses the previous direction, so the direction never becomes 0
        // and guess factors keep a defined sign.
        if (enemyLatVel != 0.0) {
            enemyLatVelDir = signum(enemyLatVel);
            enemyLastLatVelDir = enemyLatVelDir;
        } else {
            enemyLatVelDir = enemyLastLatVelDir;
        }

        double enemyLatAccelDir = enemyLatVelDir;
        if (USE_ACC_DIR) {
            // flip the direction while the enemy is decelerating
            if (abs(enemyAccel) > DECEL_THRESHOLD) {
                enemyLastAccelSignum = signum(enemyAccel);
                enemyLatAccelDir *= enemyLastAccelSignum; // most recent non-zero signum
            } else {
                // Below the threshold the remembered sign is reused, so a flip lasts until the
                // enemy clearly accelerates again.
                enemyLatAccelDir *= enemyLastAccelSignum;
            }
        }
        enemyLatDir = enemyLatAccelDir;
        enemyDistance = e.getDistance();
        enemyX = robot.getX() + enemyDistance * sin(enemyBearing);
        enemyY = robot.getY() + enemyDistance * cos(enemyBearing);

        Iterator<FistWave> iterator = waves.iterator();

        while (iterator.hasNext()) {
            FistWave wave = iterator.next();
            // the wave has passed the enemy once it traveled (minus half a tick) beyond the enemy's distance
            double dist = Point2D.distance(wave.getSourceX(), wave.getSourceY(), enemyX, enemyY);
            // Power 2 gives bullet speed 20 - 3 * 2 = 14; a wave fired at tick 100 and checked at
            // tick 130 has travelled 14 * 29.5 = 413, so an enemy 400 from its source counts as
            // passed.
            double traveled = Rules.getBulletSpeed(wave.getPower()) * (robot.getTime() - wave.getFireTime() - 0.5);
            if (traveled > dist) {
                double absoluteBearing = Math.atan2(enemyX - wave.getSourceX(), enemyY - wave.getSourceY());
                // Angle of the enemy's current position off the wave's reference bearing, wrapped
                // to [-pi, pi].
                double firingAngle = Utils.normalRelativeAngle(absoluteBearing - wave.getHeading());
                double gf = getGuessFactor(wave, firingAngle);
                enemyCurrentGf = gf;
                // Unfired waves are logged as well, so the tree gains one sample per scanned tick.
                logGuessFactor(wave, gf);
                iterator.remove();
                firingWaves.remove(wave);
            }
        }
    }

    @Override
    public void onDeath(DeathEvent e) {
    }

    @Override
    public void onPaint(@NotNull Graphics2D g) {
        // Draws the PreciseMea path points and each fired wave as a circle whose radius is the
        // distance its bullet has travelled.
        if (paintEnabled) {
            g.setColor(new Color(0, 1, 1, 0.5f));
            for (AbstractPoint pos: debugPaths) {
                g.drawRect((int)(pos.getX() - 1), (int)(pos.getY() - 1), 2, 2);
            }
            g.setColor(new Color(0, 1, 1, 0.2f));
            for (FistWave wave: firingWaves) {
                double traveled = Rules.getBulletSpeed(wave.getPower()) * (robot.getTime() - wave.getFireTime());
                g.drawRect((int)(wave.getSourceX() - 1), (int)(wave.getSourceY() - 1), 2, 2);
                g.drawOval((int)Math.round(wave.getSourceX() - traveled), (int)Math.round(wave.getSourceY() - traveled), (int)Math.round(traveled * 2), (int)Math.round(traveled * 2));
            }
        }
        // The G label is always drawn: cyan when painting is on, white when off.
        if (paintEnabled) {
            g.setColor(new Color(0, 1, 1, 0.5f));
        } else {
            g.setColor(new Color(1, 1, 1, 0.5f));
        }
        g.drawString("G", 30, 45);
    }

    @Override
    public void onUpdated() {
        debugPaths.clear();

        // Power is chosen every tick, even without a scan; 0 means there is too little energy to
        // fire.
        double power = getBestPower(enemyDistance, enemyLastPower, robot.getEnergy(), enemyEnergy);
        if (power == 0) {
            aimIdle(enemyBearing);  // don't fire, just keep the gun on the enemy
        } else if (power < Rules.MIN_BULLET_POWER || Rules.MAX_BULLET_POWER < power) {
            System.out.println("GUN WARNING: invalid power");
            aimIdle(enemyBearing);
        } else if (scanned) {
            // The bullet leaves on the next tick, from where one more step of movement puts the
            // robot.
            long fireTime = robot.getTime() + 1;

            // Determine where the robot will be
            double robotNextHeading = Predictor.getNewHeading(robot.getHeadingRadians(), robot.getTurnRemainingRadians(), robot.getVelocity());
            double robotNextVelocity = Predictor.getNewVelocity(robot.getVelocity(), robot.getDistanceRemaining(), Rules.MAX_VELOCITY);
            double sourceX = robot.getX() + robotNextVelocity * sin(robotNextHeading);
            double sourceY = robot.getY() + robotNextVelocity * cos(robotNextHeading);

            // Guess factors are measured as angles off this bearing from the predicted gun
            // position to the enemy.
            double referenceBearing = Math.atan2(enemyX - sourceX, enemyY - sourceY);

            // precise escape angles in both directions
            double meaForward = PreciseMea.preciseMaxEscapeAngle(power, 1.0 * enemyLatDir, new Point(sourceX, sourceY), new Point(enemyX, enemyY),
                    enemyHeading, enemyVelocity, paintEnabled ? debugPaths : null, orbiter);
            double meaReverse = PreciseMea.preciseMaxEscapeAngle(power, -1.0 * enemyLatDir, new Point(sourceX, sourceY), new Point(enemyX, enemyY),
                    enemyHeading, enemyVelocity, paintEnabled ? debugPaths : null, orbiter);
            double tmea, mea; // traditionalMea, mea
            double bulletSpeed = Rules.getBulletSpeed(power);
            double BFT = enemyDistance / bulletSpeed; // bullet flight time
            // The classic escape angle normalizes the precise ones; for power 2 it is asin(8 / 14)
            // = 0.608 radians.
            mea = asin(Rules.MAX_VELOCITY / bulletSpeed);

            // A larger weight makes that feature count more in the neighbour search.
            double[] weights = new double[]{7, 2, 2, 3, 3, 4, 0.1};
            // Features are scaled roughly into [0, 1] before weighting: distance 400 at power 2
            // gives BFT = 400 / 14 = 28.6 ticks, so the first feature is 0.30, then 2.1 once
            // weighted. The acceleration feature is 1 when accelerating, 0 when decelerating and
            // 0.5 in between. Time since deceleration is capped at 1 past one and a half flight
            // times.
            double[] dataPoint = {
                    BFT / 95.0,
                    abs(enemyLatVel) / Rules.MAX_VELOCITY,
                    (1.0 + (abs(enemyAccel) > DECEL_THRESHOLD ? signum(enemyAccel) : 0)) / 2.0, // acceleration sign mapped to [0, 1]
                    meaForward / mea, // precise escape angle forward
                    meaReverse / mea, // precise escape angle in reverse
                    min(1.0, enemyTimeSinceDecel / (1.5 * BFT)),
                    (enemyCurrentGf + 1.0) / 2.0 // last observed guess factor
            };
            if (dataPoint.length != DATA_POINT_DIMENSION) throw new IllegalStateException();
            // Multiply through by the weights array
            for (int i = 0; i < DATA_POINT_DIMENSION; i++) {
                dataPoint[i] *= weights[i];
            }

            tmea = traditionalMaxEscapeAngle(power);

            // The wave keeps the weighted point, so it is logged in the same scale the tree is
            // searched with.
            FistWave wave = new FistWave(fireTime, sourceX, sourceY, referenceBearing, power, enemyLatDir, tmea, meaForward, meaReverse, enemyDistance, dataPoint);
            waves.add(wave);

            aim(wave);
        }
        // Cleared each tick so the next wave waits for the next scan.
        scanned = false;
    }


    @Override
    public void onKeyTyped(@NotNull KeyEvent e) {
        if (e.getKeyChar() == 'g') {
            paintEnabled = !paintEnabled;
        }
    }
    private void showHitStats() {
        System.out.printf("hit = %d, missed = %d, hitBullet = %d\n", bulletHitCount, bulletMissedCount, bulletHitBulletCount);
        System.out.printf("hitRate = %g%%\n", 100 * getHitRate());
    }

    private double getHitRate() {
        // With no shots yet this is 0 / 0, which is NaN, so the hit-rate test in getBestPower
        // fails.
        return 1.0 * bulletHitCount / (bulletHitCount + bulletMissedCount + bulletHitBulletCount);
    }

    /**
     * Picks a power, then clamps it to Robocode's limits and to our remaining energy.
     */
    private double getBestPower(double enemyDistance, double enemyLastPower, double myEnergy, double enemyEnergy) {
        if (Double.isNaN(enemyLastPower)) {
            enemyLastPower = POWER_HIGH_DP_ENERGY;
        }
        double power;
        // Hit rate must beat one third even after subtracting 1 / (shots - 1): 3 hits of 4 gives
        // 0.75 - 1/3 = 0.42, enough for max power, while 1 hit of 2 gives 0.5 - 1.
        if (getHitRate() - getHitRateDelta() > 1.0 / 3) {
            power = Rules.MAX_BULLET_POWER;
        } else if (myEnergy > LOW_ENERGY_THRESHOLD) {
            if (enemyDistance < 75) {
                // close range, go max power
                power = POWER_MAX_DP_TICK;
            } else if (enemyLastPower > POWER_MAX_DP_TICK) {
                // go max power tick
                power = POWER_MAX_DP_TICK;
            } else if (enemyLastPower > 0.99 && enemyLastPower < POWER_HIGH_DP_ENERGY) {
                // Enemy powers between 0.99 and POWER_HIGH_DP_ENERGY are answered with
                // POWER_HIGH_DP_ENERGY rather than matched.
                power = POWER_HIGH_DP_ENERGY;
            } else {
                power = matchPower(enemyLastPower);
            }
            // May lower the power when a smaller bullet would still finish the enemy.
            power = getKillerPower(power, enemyEnergy);
        } else {
            // low on energy, fire minimal power
            power = POWER_MAX_DP_ENERGY;

        }
        power = getPermittedPower(power);
        power = getViablePower(power);
        return power;
    }

    private void aimIdle(double enemyBearing) {
        turnTo(enemyBearing);
    }

    private double traditionalMaxEscapeAngle(double power) {
        return Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(power));
    }


    private double getGuessFactor(@NotNull FistWave wave, double firingAngle) {
        // Dividing by the wave's lateral direction makes a positive guess factor mean the
        // direction recorded at fire time: firingAngle 0.3, direction -1 and escape angle 0.608
        // give -0.49.
        double index = firingAngle / wave.getEnemyLatDir();
        return index / wave.getTraditionalMea();
    }

    private double getHitRateDelta() {
        int total = bulletHitCount + bulletMissedCount + bulletHitBulletCount;
        // With zero or one shot the delta is 1, which keeps the max-power branch off.
        if (total > 1) {
            return 1.0 / (total - 1);
        }
        return 1;
    }

    private double matchPower(double enemyLastPower) {
        // Jitters uniformly by up to 0.1, narrowed near the 0.1 and 3 limits: 2.0 gives a power in
        // [1.9, 2.1], and 0.15 gives one in [0.1, 0.2], since the bound becomes 0.15 - 0.1 = 0.05.
        return enemyLastPower + (2 * Math.random() - 1) * min(0.1, min(Math.abs(enemyLastPower - 0.1), Math.abs(3 - enemyLastPower)));
    }

    private double getKillerPower(double power, double enemyEnergy) {
        // Damage is 4 * power, plus 2 * (power - 1) above power 1. An overkilling bullet is
        // replaced by the first listed power that still kills: enemy energy 3 rules out 0.1
        // (damage 0.4), but 0.95 does 3.8 > 3.03. If none kills, the power is kept.
        if (Rules.getBulletDamage(power) > enemyEnergy * 1.01) {
            if (Rules.getBulletDamage(0.1) > enemyEnergy * 1.01) {
                return 0.1;
            } else if (Rules.getBulletDamage(0.95) > enemyEnergy * 1.01) {
                return 0.95;
            } else if (Rules.getBulletDamage(POWER_HIGH_DP_ENERGY) > enemyEnergy * 1.01) {
                return POWER_HIGH_DP_ENERGY;
            } else if (power > POWER_MAX_DP_TICK && Rules.getBulletDamage(POWER_MAX_DP_TICK) > enemyEnergy * 1.01) {
                return POWER_MAX_DP_TICK;
            }
        }
        return power;
    }

    private double getPermittedPower(double power) {
        if (power > Rules.MAX_BULLET_POWER) {
            return Rules.MAX_BULLET_POWER;
        } else if (power < Rules.MIN_BULLET_POWER) {
            return Rules.MIN_BULLET_POWER;
        }
        return power;
    }

    private double getViablePower(double power) {
        // Keeps 0.01 energy in reserve: at 1.5 energy a power of 2 becomes 1.49, and at 0.08 the
        // remainder 0.07 is below the minimum, so 0 is returned and onUpdated does not fire.
        if (power > robot.getEnergy() - 0.01) {
            power = robot.getEnergy() - 0.01; // account for inaccuracies
            if (power < Rules.MIN_BULLET_POWER) {
                return 0;
            }
            return power;
        }
        return power;
    }

    private void turnTo(double absoluteBearing) {
        // Turns the gun the short way, since the difference is wrapped to [-pi, pi].
        robot.setTurnGunRightRadians(Utils.normalRelativeAngle(absoluteBearing - robot.getGunHeadingRadians()));
    }

    private void logGuessFactor(@NotNull FistWave wave, double gf) {
        tree.add(getPoint(wave), gf);
    }

    private double[] getPoint(@NotNull FistWave wave) {
        return wave.getDataPoint();
    }

    private void aim(@NotNull FistWave wave) {
        // The bullet takes the stored wave's power, not the new wave's; afterwards the gun swings
        // back toward the new wave's reference bearing.
        if (aimedWave != null && robot.getGunHeat() == 0 && Math.abs(robot.getGunTurnRemainingRadians()) < 0.00001) {
            // fire the previously aimed wave once the gun is cool and aligned
            gun.setFire(aimedWave.getPower(), this);
            firingWaves.add(aimedWave);
            aimedWave = null;
            aimIdle(wave.getHeading());
        } else if (robot.getGunHeat() < 0.11) {
            double gf = getBestGuessFactor(wave);
            double firingAngle = getFiringAngle(wave, gf);
            turnTo(wave.getHeading() + firingAngle);
            aimedWave = wave;
        } else {
            aimIdle(wave.getHeading());
        }
    }

    private double getBestGuessFactor(@NotNull FistWave wave) {
        // Each neighbour adds its weight over one bot width of guess factors; aim at the densest spot.
        if (tree.size() > 0) {
            // k = sqrt(tree size) nearest neighbours
            MaxHeap<Double> heap = tree.search(getPoint(wave), (int)Math.ceil(sqrt(tree.size())));
            double[] distances = heap.getKeys();
            Double[] values = heap.getValues(new Double[]{});
            int size = values.length;
            double[] gfs = new double[size];
            double[] weights = new double[size];
            double distanceSum = 0;
            for (int i = 0; i < size; i++) {
                gfs[i] = values[i];
            }
            for (int i = 0; i < size; i++) {
                distanceSum += distances[i];
            }
            double averageDistance = distanceSum / size;
            for (int i = 0; i < size; i++) {
                // Gaussian in distance relative to 1.5 times the average: a neighbour at exactly
                // the average distance gets exp(-0.5 * (1 / 1.5)^2) = 0.80, and nearer ones get
                // more, up to 1.
                weights[i] = U.pow(Math.E, -0.5 * U.sq(distances[i] / (averageDistance * 1.5)));
            }

            // Half a bot width, 18 pixels, as a guess-factor span: at distance 400 with power 2,
            // atan(18 / 400) = 0.045 divided by 8 / 14 gives 0.079.
            double botWidthGf = Math.atan(18.0 / wave.getInitialDistance()) / (Rules.MAX_VELOCITY / Rules.getBulletSpeed(wave.getPower()));

            // Each neighbour adds a rising edge of +weight at gf - botWidthGf and a falling edge
            // at gf + botWidthGf, so summing edges in sorted order gives the overlap height at
            // each point.
            Indice[] indices = new Indice[size * 2];
            for (int i = 0; i < size; i++) {
                indices[2 * i] = new Indice(weights[i], gfs[i] - botWidthGf);
                indices[2 * i + 1] = new Indice(-weights[i], gfs[i] + botWidthGf);
            }
            Arrays.sort(indices); // sorts by indice ascending

            // find maximum 'density' of area
            // track both ends of the densest range and aim between them
            double maxHeight = 0;
            double height = 0;
            double gfA = 0;
            double gfB = 0;
            for (Indice indice: indices) {
                double gf = indice.indice;
                if (height == maxHeight) {
                    gfB = gf;
                }
                height += indice.height;
                if (height > maxHeight) {
                    maxHeight = height;
                    gfA = gf;
                }
            }
            return (gfA + gfB) / 2;
        } else {
            // With no data yet, aim straight at the reference bearing.
            return 0;
        }
    }

    private double getFiringAngle(@NotNull FistWave wave, double gf) {
        // Inverse of getGuessFactor: gf 0.5 with escape angle 0.608 and direction -1 gives -0.304
        // radians off the reference bearing.
        return gf * wave.getTraditionalMea() * wave.getEnemyLatDir();
    }

    @Override
    public void onEnemyFire(EnemyFireEvent e) {
        enemyLastPower = e.getPower();
    }

    /**
     * One edge of a neighbour's span: indice is its guess factor and height the signed weight
     * added when the sweep passes it; ordering uses indice alone.
     */
    private static class Indice implements Comparable<Indice> {
        private final double height;
        private final double indice;

        private Indice(double height, double indice) {
            this.height = height;
            this.indice = indice;
        }

        @Override
        public int compareTo(@NotNull Indice o) {
            double diff = indice - o.indice;
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            }
            return 0;
        }
    }
}
