package aaa.fist;

import aaa.util.bot.Arena;
import aaa.util.math.Point;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import robocode.Bullet;
import robocode.util.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Fist as the robot builds it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FistTest {

    /**
     * The enemy circles us clockwise at full speed, 250 away: the first shot, with nothing
     * learned, goes along its bearing; once waves have passed it, shots lead it.
     */
    @Test
    @Order(1)
    void firesAlongTheBearingFirstThenLeadsALearnedEnemy() {
        Arena arena = new Arena(0);
        List<Double> bearings = new ArrayList<>();
        for (int t = 0; t < 150; t++) {
            double angle = 8.0 / 250 * t;
            bearings.add(angle);
            arena.status();
            arena.scan(new Point(400 + 250 * Math.sin(angle), 300 + 250 * Math.cos(angle)), 100, angle + Math.PI / 2, 8);
            arena.endTurn();
        }
        Bullet first = arena.bullets.get(0);
        // Fired one turn after the gun was turned to the wave of that turn
        double firstBearing = bearings.get((int) firstFireTime(arena, 0) - 2);
        assertEquals(0, Utils.normalRelativeAngle(first.getHeadingRadians() - firstBearing), 1e-9);
        Bullet last = arena.bullets.get(arena.bullets.size() - 1);
        double lastBearing = bearings.get((int) firstFireTime(arena, arena.bullets.size() - 1) - 2);
        assertTrue(Utils.normalRelativeAngle(last.getHeadingRadians() - lastBearing) > 0.3);
    }

    @Test
    void picksAKillingPowerAgainstAnEnemyLowOnEnergy() {
        Arena arena = new Arena(1);
        for (int t = 0; t < 5; t++) {
            arena.turn(new Point(400, 550), 2);
        }
        assertEquals(0.95, arena.bullets.get(0).getPower(), 1e-9);
    }

    /**
     * 'g' turns the painting of the paths and waves on, and the next 'g' off.
     */
    @Test
    void keyGTogglesThePaintingOfPathsAndWaves() {
        Arena arena = new Arena(2);
        arena.turn(new Point(400, 550), 100);
        assertEquals(0, paintedOutsideLabel(arena));
        typeG(arena);
        arena.turn(new Point(400, 550), 100);
        arena.turn(new Point(400, 550), 100);
        assertTrue(paintedOutsideLabel(arena) > 0);
        typeG(arena);
        arena.turn(new Point(400, 550), 100);
        assertEquals(0, paintedOutsideLabel(arena));
    }

    private static long firstFireTime(Arena arena, int bullet) {
        return arena.fireTimes.get(bullet);
    }

    private static void typeG(Arena arena) {
        arena.robot.onKeyTyped(new KeyEvent(new Canvas(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'g'));
    }

    /**
     * Painted pixels away from the "G" label at (30, 45).
     */
    private static int paintedOutsideLabel(Arena arena) {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        arena.robot.onPaint(image.createGraphics());
        int painted = 0;
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                boolean label = x >= 25 && x <= 50 && y >= 25 && y <= 50;
                if (!label && image.getRGB(x, y) != 0) {
                    painted++;
                }
            }
        }
        return painted;
    }
}
