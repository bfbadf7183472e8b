/*
 * Drives Brain through Arena turns in which the enemy stays at one spot and only its energy
 * changes. A Spy component records every event it hears. Each test uses a different round number
 * and starts from a cooled enemy gun. A drop must be reported as a fire only when no hit, ram or
 * hot gun explains it. A fire must become a wave that a matching hit reports and that is later
 * dropped. A separate test checks that the gun obeys its controller.
 */
package aaa.brain;

import aaa.brain.enemy.fire.EnemyFireEvent;
import aaa.brain.enemy.fire.EnemyFireListener;
import aaa.brain.enemy.wave.EnemyWaveDisappearEvent;
import aaa.brain.enemy.wave.EnemyWaveEvent;
import aaa.brain.enemy.wave.EnemyWaveListener;
import aaa.brain.enemy.wave.HitByEnemyWaveEvent;
import aaa.brain.gun.FireEvent;
import aaa.brain.gun.Gun;
import aaa.util.bot.Arena;
import aaa.util.bot.Component;
import aaa.util.math.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Enemy fire detection and wave tracking, through Brain as the robot builds it.
 */
class BrainTest {
    private static final Point ENEMY = new Point(400, 550);

    private final Spy spy = new Spy();

    /**
     * Hears what a component of the robot hears.
     */
    private static final class Spy implements Component, EnemyFireListener, EnemyWaveListener {
        /**
         * One list per event kind, each appended in the order the events arrive.
         */
        final List<EnemyFireEvent> fires = new ArrayList<>();
        final List<EnemyWaveEvent> waves = new ArrayList<>();
        final List<HitByEnemyWaveEvent> hits = new ArrayList<>();
        final List<EnemyWaveDisappearEvent> gone = new ArrayList<>();

        @Override
        public void onEnemyFire(EnemyFireEvent e) {
            fires.add(e);
        }

        @Override
        public void onEnemyWave(EnemyWaveEvent e) {
            waves.add(e);
        }

        @Override
        public void onEnemyWaveDisappear(EnemyWaveDisappearEvent e) {
            gone.add(e);
        }

        @Override
        public void onHitByEnemyWave(HitByEnemyWaveEvent e) {
            hits.add(e);
        }
    }

    /**
     * Turns until the enemy gun, hot at the start of a round, has cooled.
     */
    private Arena cooledArena(int round) {
        Arena arena = new Arena(round);
        arena.add(spy);
        // Robocode guns start a round at heat 3 and cool by 0.1 per turn by default, so 30 turns
        // suffice and 35 leave a margin.
        for (int t = 0; t < 35; t++) {
            arena.turn(ENEMY, 100);
        }
        return arena;
    }

    @Test
    void energyDropWithCoolGunIsAFireThatReachesTrackerAndFist() {
        Arena arena = cooledArena(0);
        // Energy 100 to 98 is a drop of 2, read as a shot of power 2.
        arena.turn(ENEMY, 98);

        assertEquals(1, spy.fires.size());
        EnemyFireEvent fire = spy.fires.get(0);
        assertEquals(2, fire.getPower(), 1e-9);
        assertEquals(arena.time - 2, fire.getFireTime());
        assertEquals(ENEMY, fire.getSource());
        assertEquals(1, spy.waves.size());
        assertEquals(fire.getFireTime(), spy.waves.get(0).getEnemyWave().getFireTime());
        // Fist matches the enemy's power from now on
        int fired = arena.bullets.size();
        for (int t = 0; t < 20; t++) {
            arena.turn(ENEMY, 98);
        }
        assertTrue(arena.bullets.size() > fired);
        // The 0.1 tolerance lets the power the robot fires differ slightly from the enemy's 2.
        assertEquals(2, arena.bullets.get(arena.bullets.size() - 1).getPower(), 0.1 + 1e-9);
    }

    @Test
    void dropsFromOurHitARamOrAHotGunAreNoFire() {
        Arena arena = cooledArena(1);
        arena.status();
        // A power-2 bullet deals 4 * 2 + 2 * (2 - 1) = 10 damage, which explains the enemy's drop
        // from 100 to 90, so no fire is reported.
        arena.robot.onBulletHit(new BulletHitEvent("enemy", 90, new Bullet(0, 400, 540, 2, "aaa.Fighter", "enemy", false, 0)));
        arena.scan(ENEMY, 90, 0, 0);
        arena.endTurn();
        arena.status();
        // A ram costs each robot 0.6 energy, which explains 90 to 89.4.
        arena.robot.onHitRobot(new HitRobotEvent("enemy", 0, 89.4, false));
        arena.scan(ENEMY, 89.4, 0, 0);
        arena.endTurn();
        assertEquals(0, spy.fires.size());

        // 89.4 to 86.4 is a drop of 3 with nothing to explain it, so it is a power-3 shot from the
        // cool gun.
        arena.turn(ENEMY, 86.4);
        assertEquals(1, spy.fires.size());
        // Power 3 heats the gun for 16 turns
        for (int t = 0; t < 5; t++) {
            arena.turn(ENEMY, 86.4);
        }
        // A drop of 1 six turns after the power-3 shot falls while that gun is still hot, so the
        // count stays at one.
        arena.turn(ENEMY, 85.4);
        assertEquals(1, spy.fires.size());
    }

    @Test
    void waveIsMatchedByAHitOfItsPowerAndDroppedOnceItHasPassed() {
        Arena arena = cooledArena(2);
        arena.turn(ENEMY, 98);
        EnemyWaveEvent wave = spy.waves.get(0);
        // Speed 14 from 250 away
        for (int t = 0; t < 16; t++) {
            arena.turn(ENEMY, 98);
        }
        arena.status();
        // The bullet has power 2, the power of the wave fired above, and the event is stamped with
        // the current turn.
        HitByBulletEvent hit = new HitByBulletEvent(0, new Bullet(Math.PI, 400, 318, 2, "enemy", "aaa.Fighter", false, 0));
        hit.setTime(arena.time);
        arena.robot.onHitByBullet(hit);
        arena.endTurn();
        assertEquals(1, spy.hits.size());
        assertSame(wave.getEnemyWave(), spy.hits.get(0).getEnemyWave());
        // A hit is reported without dropping the wave.
        assertEquals(0, spy.gone.size());

        // Five more turns carry the wave past us, and it is dropped exactly once.
        for (int t = 0; t < 5; t++) {
            arena.turn(ENEMY, 98);
        }
        assertEquals(1, spy.gone.size());
        assertSame(wave.getEnemyWave(), spy.gone.get(0).getEnemyWave());
    }

    @Test
    void onlyTheControllerFiresTheGun() throws IllegalAccessException {
        Arena arena = new Arena(3);
        arena.status();
        // A fresh Gun, apart from the one Brain builds, so only this test takes control of it.
        Gun gun = new Gun();
        gun.onInitRound(arena.robot);
        List<FireEvent> fires = new ArrayList<>();
        gun.addFireListener(fires::add);
        Object controller = new Object();
        gun.takeControl(controller);

        // Firing with the wrong controller throws the IllegalAccessError, while a second
        // takeControl throws the checked IllegalAccessException, hence the throws clause.
        assertThrows(IllegalAccessError.class, () -> gun.setFire(1, new Object()));
        assertThrows(IllegalAccessException.class, () -> gun.takeControl(new Object()));
        gun.setFire(1, controller);
        assertEquals(1, fires.size());
        // The listener gets the very Bullet the robot returned for that shot.
        assertSame(arena.bullets.get(0), fires.get(0).getBullet());
    }
}
