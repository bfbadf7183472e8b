/*
 * Checks that a Pool hands out a fixed number of objects, then null until it is cleared. It checks
 * SumArray sums and averages over its most recent entries, including after a clone, after a clear
 * and with large values. It also checks that PropertyReader reads a properties file from the
 * robot's data folder, or falls back to the default it is given.
 */
package aaa.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The pool, the sum array and the settings.
 */
class UtilitiesTest {

    @Test
    void poolRunsOutAndClearHandsTheSameObjectsOutAgain() {
        Pool<StringBuilder> pool = new Pool<>(2, StringBuilder::new);
        StringBuilder first = pool.acquire();
        assertNotNull(pool.acquire());
        // The pool was made with 2 objects, so the third acquire gets null.
        assertNull(pool.acquire());
        pool.clear();
        // After clear, the same first object is handed out again.
        assertEquals(first, pool.acquire());
    }

    @Test
    void sumArraySumsAndAveragesTheLastEntriesAcrossTheWrap() {
        SumArray sums = new SumArray(5, 10, 1.0);
        for (int i = 1; i <= 7; i++) {
            sums.add(i);
        }
        // Four entries fit: 4, 5, 6, 7
        assertEquals(13, sums.sum(2), 1e-9);
        // 4 + 5 + 6 + 7 = 22, just as 13 above is 6 + 7.
        assertEquals(22, sums.sum(4), 1e-9);
        // 22 / 4 = 5.5.
        assertEquals(5.5, sums.average(4), 1e-9);
        // Asking for 9 entries when only 4 are held sums all four.
        assertEquals(22, sums.sum(9), 1e-9);
        SumArray copy = (SumArray) sums.clone();
        sums.clear();
        sums.add(0.25);
        assertEquals(0.3, sums.sum(4), 1e-9);
        // The clone keeps its own entries: clearing sums leaves the copy's last entry at 7.
        assertEquals(7, copy.sum(1), 1e-9);
    }

    @Test
    void sumArrayKeepsItsSumsOncePrefixSumsNearOverflow() {
        SumArray sums = new SumArray(3, 1, 0);
        for (int i = 1; i <= 10; i++) {
            sums.add(3e8);
            // The running total reaches 3e9, yet the sum of the last two entries stays 6e8 within
            // 1e-3 once two entries are held.
            assertEquals(Math.min(i, 2) * 3e8, sums.sum(2), 1e-3);
        }
    }

    @Test
    void propertyReaderReadsTheRobotsDataFileOrGivesTheDefault() throws IOException {
        Path folder = Files.createDirectories(Paths.get("target", "data"));
        // The proxy peer answers every call by resolving its first argument as a file in
        // target/data; this is all getDataFile needs.
        IAdvancedRobotPeer peer = (IAdvancedRobotPeer) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAdvancedRobotPeer.class}, (proxy, method, args) -> folder.resolve((String) args[0]).toFile());
        // Deleting the file first means the first init finds nothing, and the lookup falls back to
        // "8".
        Files.deleteIfExists(folder.resolve("aaa.properties"));

        PropertyReader.init(peer, "aaa");
        assertEquals("8", PropertyReader.get("gun.power", "8"));

        Files.write(folder.resolve("aaa.properties"), "gun.power=3\n".getBytes());
        PropertyReader.init(peer, "aaa");
        assertEquals("3", PropertyReader.get("gun.power", "8"));
        // A key that is absent and has no default gives null.
        assertNull(PropertyReader.get("move"));
    }
}
