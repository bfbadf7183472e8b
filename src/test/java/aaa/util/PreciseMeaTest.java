package aaa.util;

import aaa.util.math.AbstractPoint;
import aaa.util.math.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import robocode.Rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The precise escape angle that Fist's features rest on, and the movement rules under it.
 */
class PreciseMeaTest {

    @Test
    void predictorFollowsRobocodesMovementRules() {
        assertEquals(1, Predictor.getNewVelocity(0, 100, 8), 1e-9);
        assertEquals(8, Predictor.getNewVelocity(7.5, 100, 8), 1e-9);
        assertEquals(6, Predictor.getNewVelocity(7, 100, 6), 1e-9);
        // Braking by 2, and through zero at half the rate
        assertEquals(6, Predictor.getNewVelocity(8, -100, 8), 1e-9);
        assertEquals(-0.5, Predictor.getNewVelocity(1, -100, 8), 1e-9);
        // Stopping at the distance: 2.5 then 0.5 cover 3
        assertEquals(0.5, Predictor.getNewVelocity(0, 0.5, 8), 1e-9);
        assertEquals(2.5, Predictor.getNewVelocity(4, 3, 8), 1e-9);
        assertEquals(0, Predictor.getNewVelocity(0, 0, 8), 1e-9);
        // 10 degrees a turn standing, 4 at full speed
        assertEquals(Math.toRadians(10), Predictor.getNewHeading(0, 1, 0), 1e-9);
        assertEquals(1 - Math.toRadians(4), Predictor.getNewHeading(1, -1, 8), 1e-9);
    }

    @Test
    void escapeAngleIsNearTheTraditionalInTheOpenAndSmallerTowardsAWall() {
        Orbiter orbiter = new SimpleOrbiter(new PreciseWallSmooth(800, 600));
        double traditional = Math.asin(8 / Rules.getBulletSpeed(2));
        List<AbstractPoint> paths = new ArrayList<>();
        // Going clockwise round a source to the west is going south
        double open = PreciseMea.preciseMaxEscapeAngle(2, 1, new Point(100, 300), new Point(500, 300), Math.PI, 8, paths, orbiter);
        assertEquals(traditional, open, 0.1 * traditional);
        assertEquals(29, paths.size());
        double wall = PreciseMea.preciseMaxEscapeAngle(2, 1, new Point(100, 60), new Point(500, 60), Math.PI, 8, null, orbiter);
        assertTrue(wall < 0.75 * open, String.valueOf(wall));
        assertEquals(open, PreciseMea.preciseMaxEscapeAngle(2, -1, new Point(100, 300), new Point(500, 300), 0, 8, null, orbiter), 1e-9);
    }
}
