/*
 * Calls preciseIntersection with a wave source 100 from a 36x36 body centred at the origin and a
 * ring given as outer and inner radius. The near edge is 82 away, the near corners are 83.95 away
 * and the far corners are 119.36 away. A ring short of the body leaves the intersection
 * unavailable. An overlapping ring fills in the bearing span and the debug points. The method
 * returns true only once the inner radius is past the far corners.
 */
package aaa.util;

import aaa.util.math.MutableVec;
import aaa.util.math.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The ring of a wave against our 36x36 body at the origin.
 */
class PreciseIntersectionTest {

    /**
     * Builds a MutableVec by setting its fields directly.
     */
    private static MutableVec source(double x, double y) {
        MutableVec source = new MutableVec();
        source.x = x;
        source.y = y;
        return source;
    }

    @Test
    void ringTakesTheBodysCornersAndEdgeCrossingsAndBreaksPastTheFarCorners() {
        WaveIntersection intersection = new WaveIntersection();
        List<Point> debug = new ArrayList<>();
        MutableVec source = source(0, -100);

        assertFalse(PreciseIntersection.preciseIntersection(source, 20, 10, intersection, debug));
        assertFalse(intersection.isAvailable());

        // The near corners, 83.95 away, and where the outer circle crosses the sides
        assertFalse(PreciseIntersection.preciseIntersection(source, 90, 80, intersection, debug));
        assertTrue(intersection.isAvailable());
        assertEquals(-Math.atan2(18, 82), intersection.minBearing, 1e-9);
        assertEquals(Math.atan2(18, 82), intersection.maxBearing, 1e-9);
        // Four points: the two near corners, plus the two places where radius 90 crosses the sides
        // x = ±18 at y ≈ -11.82.
        assertEquals(4, debug.size());

        // An inner radius of 110 is still short of the far corners at 119.36, so false; 121 is
        // past them, so true.
        assertFalse(PreciseIntersection.preciseIntersection(source, 120, 110, intersection, debug));
        assertTrue(PreciseIntersection.preciseIntersection(source, 135, 121, intersection, debug));
    }

    @Test
    void bearingsAcrossSouthStayOneRange() {
        WaveIntersection intersection = new WaveIntersection();
        PreciseIntersection.preciseIntersection(source(0, 100), 90, 80, intersection, new ArrayList<>());
        // From a source to the north, the bearings sit on both sides of ±π, yet the span stays 2 *
        // atan2(18, 82) and does not become nearly 2π.
        assertEquals(2 * Math.atan2(18, 82), intersection.maxBearing - intersection.minBearing, 1e-9);
    }
}
