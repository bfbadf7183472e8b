/*
 * Tracks every live enemy wave reported through EnemyWaveListener and, on each status tick, tests
 * it against the bot to build up where the wave overlaps it. A wave enters the map with a fresh
 * WaveIntersection on onEnemyWave and leaves on onEnemyWaveDisappear. Each tick, a wave whose
 * intersection is available produces an intersect event, or a break event when PreciseIntersection
 * reports the break. The current and previous statuses are both kept, and the test measures from
 * the previous position.
 */
package aaa.brain.enemy.wave.simulator;

import aaa.brain.Brain;
import aaa.brain.enemy.wave.tracker.EnemyWave;
import aaa.brain.enemy.wave.tracker.EnemyWaveDisappearEvent;
import aaa.brain.enemy.wave.tracker.EnemyWaveEvent;
import aaa.brain.enemy.wave.tracker.EnemyWaveListener;
import aaa.util.PreciseIntersection;
import aaa.util.WaveIntersection;
import aaa.util.bot.Bot;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Component;
import aaa.util.bot.StatusEvent;
import aaa.util.math.MutableVec;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class EnemyWaveSimulator implements Component, EnemyWaveListener {

    private static final boolean PAINT_INTERSECT = false;

    private final Collection<EnemyWaveIntersectListener> listeners = new ArrayList<>();
    private final Map<EnemyWave, WaveIntersection> waves = new HashMap<>();
    /**
     * Reused for every wave as the offset from the bot to the wave source, avoiding an allocation
     * per check.
     */
    private final MutableVec temp = new MutableVec();
    /**
     * Filled by PreciseIntersection during checks and cleared at each status tick and each round
     * start.
     */
    private final Collection<Point> debugIntersects = new ArrayList<>();

    private BotStatus status;
    private BotStatus lastStatus;

    public EnemyWaveSimulator(Brain brain) {
        brain.addEnemyWaveListener(this);
    }

    @Override public void onInitRound(Bot bot) {
        waves.clear();
        debugIntersects.clear();
    }


    @Override public void onStatus(StatusEvent e) {

        debugIntersects.clear();

        // The old status must be saved before it is overwritten, because the checks below measure
        // from the previous position.
        lastStatus = status;
        status = e.getStatus();

        for (Map.Entry<EnemyWave, WaveIntersection> entry : waves.entrySet()) {

            EnemyWave wave = entry.getKey();
            WaveIntersection intersection = entry.getValue();
            double traveled = wave.getTraveled(status.getTime());
            double dist = U.distance(wave.getSource(), lastStatus.getPos());

            // only check waves that may already reach the bot's bounding box
            if (traveled > dist - 26) {
                // Source minus bot, so the vector points from the bot's previous position toward
                // the source.
                temp.x = wave.getSource().getX() - lastStatus.getX();
                temp.y = wave.getSource().getY() - lastStatus.getY();
                // Read before preciseIntersection updates the intersection in place, so this is
                // true only if no earlier tick made it available.
                boolean firstTouch = !intersection.isAvailable();
                // The two radii bound the ring the wave swept this tick, from its previous front
                // (traveled minus speed) to its current front.
                boolean isBreak = PreciseIntersection.preciseIntersection(temp, traveled, traveled - wave.getSpeed(), intersection, debugIntersects);
                // If the swept ring missed the bot, the intersection stays unavailable and no
                // event is sent.
                if (intersection.isAvailable()) {
                    if (!isBreak) {

                        dispatchEnemyWaveIntersect(new EnemyWaveIntersectEvent(status.getTime(), wave, intersection, firstTouch));
                    } else {

                        dispatchEnemyWaveBreak(new EnemyWaveBreakEvent(status.getTime(), wave, intersection));
                    }
                }
            }

        }
    }

    @Override public void onPaint(Graphics2D g) {
    }

    private void dispatchEnemyWaveBreak(EnemyWaveBreakEvent e) {
        for (EnemyWaveIntersectListener listener : listeners) {
            listener.onEnemyWaveBreak(e);
        }
    }

    private void dispatchEnemyWaveIntersect(EnemyWaveIntersectEvent e) {
        for (EnemyWaveIntersectListener listener : listeners) {
            listener.onEnemyWaveIntersect(e);
        }
    }

    /**
     * Listeners are called in the order they were added.
     */
    public void addEnemyWaveIntersectListener(EnemyWaveIntersectListener listener) {
        listeners.add(listener);
    }

    @Override public void onEnemyWave(EnemyWaveEvent e) {
        // If this wave is already a key, its intersection is replaced by an empty one.
        waves.put(e.getEnemyWave(), new WaveIntersection());
    }

    @Override public void onEnemyWaveDisappear(EnemyWaveDisappearEvent e) {
        waves.remove(e.getEnemyWave());
    }
}
