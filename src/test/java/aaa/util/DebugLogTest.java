/*
 * Sends one status at time 42 and one scan in round 3 through Arena, then captures System.out
 * around DebugLog calls. It checks that each line starts with that time and its level, and that
 * PairingInfo holds the round and the names of both robots.
 */
package aaa.util;

import aaa.util.bot.Arena;
import aaa.util.math.Point;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The log labels that PairingInfo.logger keeps, as the robot joins it.
 */
class DebugLogTest {

    @Test
    void logsCarryTheTimeOfTheLastStatusAndThePairing() {
        Arena arena = new Arena(3);
        arena.time = 42;
        arena.status();
        arena.scan(new Point(400, 550), 100, 0, 0);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush sends each line straight into the buffer; the finally block puts the old
        // stream back even if a log call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            DebugLog.warn("low energy");
            DebugLog.error("lost");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("42 WARNING: low energy\n42 ERROR: lost\n"), printed.toString());
        assertEquals(3, PairingInfo.getRoundNum());
        assertEquals("aaa.Fighter vs enemy", PairingInfo.getPairingInfo().toString());
    }
}
