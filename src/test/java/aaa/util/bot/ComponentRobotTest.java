/*
 * Runs Recorder components through Arena turns and through a global subject. It checks the order
 * of callbacks over two rounds, and that a subject reaches each component that implements it. The
 * components are added only in round 0, yet they are still called in round 1 through a new Arena
 * and a new Fighter.
 */
package aaa.util.bot;

import aaa.util.math.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * How the robot reaches its components and joins them to subjects.
 */
class ComponentRobotTest {

    /**
     * This is the subject type: registerGlobalSubject hands each component that implements it to
     * the callback.
     */
    interface Listener {
        void onHeard();
    }

    /**
     * Writes each callback, with its name, into a shared log, and counts onHeard calls.
     */
    private static final class Recorder implements Component, Listener {
        final String name;
        final List<String> log;
        int heard;

        Recorder(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public void onHeard() {
            heard++;
        }

        @Override
        public void onInitRound(Bot robot) {
            log.add(name + " init");
        }

        @Override
        public void onStatus(StatusEvent e) {
            log.add(name + " status");
        }

        @Override
        public void onScannedRobot(ScanEvent e) {
            log.add(name + " scan");
        }

        @Override
        public void onUpdated() {
            log.add(name + " update");
        }

        @Override
        public void onTurnEnd() {
            log.add(name + " act");
        }
    }

    @Test
    void everyRoundInitsEveryComponentAndEveryTurnUpdatesAllBeforeAnyActs() {
        List<String> log = new ArrayList<>();
        // Each round gets a new Arena and a new Fighter. The components added in round 0 are
        // called in round 1 as well, and round 1 adds none of its own.
        for (int round = 0; round < 2; round++) {
            Arena arena = new Arena(round);
            if (round == 0) {
                arena.add(new Recorder("a", log));
                ComponentCollection group = new ComponentCollection();
                group.addComponent(new Recorder("b", log));
                arena.add(group);
            }
            arena.turn(new Point(400, 550), 100);
            arena.turn(new Point(400, 550), 100);
        }
        // Each round is one init per component, then two turns. In each turn every component gets
        // its status, then every one gets its scan, its update and its act. The nested b always
        // comes after a.
        List<String> round = List.of("a init", "b init", "a status", "b status", "a scan", "b scan",
                "a update", "b update", "a act", "b act",
                "a status", "b status", "a scan", "b scan", "a update", "b update", "a act", "b act");
        List<String> expected = new ArrayList<>(round);
        expected.addAll(round);
        assertEquals(expected, log);
    }

    @Test
    void subjectReachesComponentsAddedBeforeAndAfterItOnce() {
        Arena arena = new Arena(2);
        List<Listener> listeners = new ArrayList<>();
        Recorder before = new Recorder("before", new ArrayList<>());
        ComponentCollection group = new ComponentCollection();
        Recorder inGroup = new Recorder("in group", new ArrayList<>());
        group.addComponent(inGroup);
        Recorder after = new Recorder("after", new ArrayList<>());

        arena.add(before);
        arena.add(group);
        // The components are added before registration, inside a group and after registration, and
        // each of them is collected.
        arena.robot.registerGlobalSubject(Listener.class, listeners::add);
        arena.add(after);
        listeners.forEach(Listener::onHeard);

        // Each count is exactly 1, so no component was missed or collected twice.
        assertEquals(1, before.heard);
        assertEquals(1, inGroup.heard);
        assertEquals(1, after.heard);
    }
}
