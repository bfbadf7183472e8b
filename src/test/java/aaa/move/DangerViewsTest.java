/*
 * Logs guess factors against test waves into two tree views and an array view, then checks which
 * logged factor each view gives back for a query wave. It also checks how DangerBuffer joins
 * several Danger results into flat factor and weight arrays, scaling the weights by a factor.
 */
package aaa.move;

import aaa.move.simple.views.NormalTreeView;
import aaa.move.stats.Danger;
import aaa.move.stats.DangerBuffer;
import aaa.move.stats.DangerView;
import aaa.move.stats.array.LatArrayView;
import aaa.move.stats.tree.WallTreeView;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

/**
 * The movement danger views answer the guess factors logged for like waves.
 */
class DangerViewsTest {

    /**
     * Only the lateral velocity (passed twice) and the distance vary between waves, so any
     * difference a view sees between two waves comes from these two values.
     */
    private static WaveData wave(double latVel, double distance) {
        return new WaveData(false, 0, 0, 0, 0, 0, 0.6, 1, latVel, 2, 10, 10, distance, 0.5, 0.5, 0.4, latVel);
    }

    @Test
    void viewsGiveBackTheGuessFactorOfTheNearestLoggedWave() {
        DangerView tree = new WallTreeView();
        tree.logGuessFactor(wave(8, 400), 2, 0.7);
        tree.logGuessFactor(wave(0, 200), 2, -0.4);
        // The query (7, 380) gets 0.7, from the wave logged at (8, 400), and not the factor from
        // (0, 200); the match comes back with weight 1.
        assertArrayEquals(new double[]{0.7}, tree.getDanger(wave(7, 380), 2).getGfs());
        assertArrayEquals(new double[]{1}, tree.getDanger(wave(7, 380), 2).getWeights());

        NormalTreeView simple = new NormalTreeView();
        simple.logGuessFactor(wave(8, 400), 2, 0.7);
        simple.logGuessFactor(wave(0, 200), 2, -0.4);
        // The query (1, 220) gets -0.4, from the wave at (0, 200).
        assertArrayEquals(new double[]{-0.4}, simple.getDanger(wave(1, 220), 2).getGfs());
    }

    @Test
    void fullArrayViewOverwritesTheNearestEntry() {
        LatArrayView array = new LatArrayView(2);
        // An empty view gives back empty arrays.
        assertArrayEquals(new double[0], array.getDanger(wave(8, 400), 2).getGfs());
        array.logGuessFactor(wave(8, 400), 2, 0.7);
        array.logGuessFactor(wave(0, 200), 2, -0.4);
        // The wave (7, 390) lands on the entry of (8, 400), so 0.7 is replaced with 0.1, while (0,
        // 200) keeps -0.4.
        array.logGuessFactor(wave(7, 390), 2, 0.1);
        assertArrayEquals(new double[]{0.1}, array.getDanger(wave(8, 400), 2).getGfs());
        assertArrayEquals(new double[]{-0.4}, array.getDanger(wave(0, 200), 2).getGfs());
    }

    @Test
    void dangerBufferGathersGuessFactorsWithTheirWeights() {
        DangerBuffer buffer = new DangerBuffer();
        buffer.addDanger(new Danger(new double[]{0.1, 0.2}, new double[]{1, 2}));
        buffer.addDanger(new Danger(new double[]{-0.5}, new double[]{4}), 0.5);
        assertArrayEquals(new double[]{0.1, 0.2, -0.5}, buffer.getDangerGuessFactors());
        // The second Danger's weight of 4 is scaled by 0.5 to 2; the first was added without a
        // factor and keeps 1 and 2.
        assertArrayEquals(new double[]{1, 2, 2}, buffer.getDangerWeights());
        buffer.clear();
        assertArrayEquals(new double[0], buffer.getDangerGuessFactors());
    }
}
