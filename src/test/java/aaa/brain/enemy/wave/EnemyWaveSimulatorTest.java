/*
 * Drives a still robot at (400, 300) through whole Arena turns with the enemy fixed 250 south of
 * it, and lets the enemy's energy fall from 100 to 98 once. Spy is added as a component so that it
 * is handed every wave intersect and break event. The test then checks three things in turn: that
 * nothing touches the body before the wave reaches it, that one intersect event arrives for each
 * turn the ring overlaps the body, and that a single break event follows once the ring has passed.
 */
package aaa.brain.enemy.wave;

import aaa.util.bot.Arena;
import aaa.util.bot.Component;
import aaa.util.math.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A component of the robot hears where a detected wave crosses our still robot.
 */
class EnemyWaveSimulatorTest {

    /**
     * Keeps every event in the order it arrives, so the assertions can pick out the first or the
     * fourth one by index.
     */
    private static final class Spy implements Component, EnemyWaveIntersectListener {
        final List<EnemyWaveIntersectEvent> intersects = new ArrayList<>();
        final List<EnemyWaveBreakEvent> breaks = new ArrayList<>();

        @Override
        public void onEnemyWaveIntersect(EnemyWaveIntersectEvent e) {
            intersects.add(e);
        }

        @Override
        public void onEnemyWaveBreak(EnemyWaveBreakEvent e) {
            breaks.add(e);
        }
    }

    @Test
    void waveIntersectsTheBodyWhileCrossingItThenBreaks() {
        Arena arena = new Arena(0);
        Spy spy = new Spy();
        arena.add(spy);
        Point enemy = new Point(400, 550);
        // After these 35 turns at 100 energy, arena.time is 36.
        for (int t = 0; t < 35; t++) {
            arena.turn(enemy, 100);
        }
        // fireTime is 35, the turn before the drop is seen; every wave time below is counted from
        // it.
        long fireTime = arena.time - 1;
        // A drop of 2 gives a speed of 20 - 3 * 2 = 14 by Robocode's bullet speed rule.
        arena.turn(enemy, 98);

        // Speed 14 from 250 away: the body's near edge, 232 away, is reached at 238
        for (int t = 0; t < 15; t++) {
            arena.turn(enemy, 98);
        }
        assertEquals(fireTime + 17, arena.time);
        assertTrue(spy.intersects.isEmpty());

        for (int t = 0; t < 4; t++) {
            arena.turn(enemy, 98);
        }
        // Turns fireTime+17 to +20 put the outer radius at 238, 252, 266 and 280, and each of them
        // overlaps the body, so four events arrive.
        assertEquals(4, spy.intersects.size());
        assertTrue(spy.intersects.get(0).isFirstTouch());
        assertEquals(fireTime + 17, spy.intersects.get(0).getTime());
        assertFalse(spy.intersects.get(1).isFirstTouch());
        assertTrue(spy.intersects.get(3).getIntersection().isAvailable());
        assertTrue(spy.breaks.isEmpty());

        // The far corners, about 268.6 away, are behind the wave at 280
        for (int t = 0; t < 5; t++) {
            arena.turn(enemy, 98);
        }
        assertEquals(4, spy.intersects.size());
        assertEquals(1, spy.breaks.size());
        // At fireTime+21 the inner edge of the ring is at 14 * 20 = 280, past the far corners at
        // 268.6.
        assertEquals(fireTime + 21, spy.breaks.get(0).getTime());
    }
}
