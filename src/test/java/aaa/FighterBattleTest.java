/*
 * Runs a three-round battle on an 800 by 600 field through Robocode's control API. It then checks
 * that our robot leads the sorted results, dealt bullet damage, and printed nothing containing
 * Exception or Error. prepareHome builds a Robocode home under target from the compiled classes
 * and the installed sample robots. So the test needs a prior compile and Robocode installed at
 * that system path.
 */
package aaa;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSpecification;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A real battle in Debian's Robocode, aaa.Fighter against sample.SittingDuck.
 */
class FighterBattleTest {

    @Test
    void fighterDealsBulletDamageWithoutException() throws IOException {
        File home = prepareHome();
        StringBuilder output = new StringBuilder();
        // A one-element array, so the anonymous listener can set the results even though the
        // locals it captures must be effectively final.
        BattleResults[][] results = new BattleResults[1][];
        RobocodeEngine engine = new RobocodeEngine(home);
        engine.addBattleListener(new BattleAdaptor() {
            @Override
            public void onTurnEnded(TurnEndedEvent e) {
                for (IRobotSnapshot robot : e.getTurnSnapshot().getRobots()) {
                    // Matched by prefix, like the wildcard in the repository query below; output
                    // of each turn is appended in order.
                    if (robot.getName().startsWith("aaa.Fighter")) {
                        output.append(robot.getOutputStreamSnapshot());
                    }
                }
            }

            @Override
            public void onBattleCompleted(BattleCompletedEvent e) {
                results[0] = e.getSortedResults();
            }
        });
        RobotSpecification[] robots = engine.getLocalRepository("aaa.Fighter*,sample.SittingDuck");
        // Exactly one of each robot must be found, so the battle is one against one.
        assertEquals(2, robots.length);
        // Passing true waits until the battle is over, so results[0] is set before it is read
        // below.
        engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(800, 600), robots), true);
        engine.close();

        // Sorted results put the winner first, and the next assertion requires that to be our
        // robot.
        BattleResults fighter = results[0][0];
        assertTrue(fighter.getTeamLeaderName().startsWith("aaa.Fighter"), fighter.getTeamLeaderName());
        assertTrue(fighter.getBulletDamage() > 0);
        // Searches all output gathered over every turn; the message shows it in full when the
        // check fails.
        assertFalse(output.toString().contains("Exception"), output.toString());
        assertFalse(output.toString().contains("Error"), output.toString());
    }

    /**
     * A Robocode home whose robots folder holds the built robot and the sample robots.
     */
    private static File prepareHome() throws IOException {
        Path home = Paths.get("target", "battle-test");
        Path robots = home.resolve("robots");
        copy(Paths.get("target", "classes", "aaa"), robots.resolve("aaa"));
        copy(Paths.get("/usr/share/games/robocode/robots/sample"), robots.resolve("sample"));
        return home.toFile();
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Resolving the relative path as a string lets the copy work even when the source
                // and target paths come from different file systems.
                Path target = to.resolve(from.relativize(path).toString());
                // Files.walk yields each directory before its contents, so a folder exists before
                // any file in it is copied.
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // REPLACE_EXISTING lets reruns overwrite the copy a previous run left under
                    // target.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
