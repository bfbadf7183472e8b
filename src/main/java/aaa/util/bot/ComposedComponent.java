/*
 * Fans every callback out to child components in the order they were added, and wires subjects to
 * the children that implement their listener interfaces. Each composite keeps its own
 * SubjectManager plus the managers of its ancestors, collected when it is itself added to a
 * parent; a child joining the tree is offered to all of them. Subjects registered later reach
 * existing children through onSubjectRegistered, which recurses down the tree.
 */
package aaa.util.bot;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Collection;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.SkippedTurnEvent;
import robocode.WinEvent;

public abstract class ComposedComponent implements Component {

    /**
     * Dispatch order for every callback below is insertion order.
     */
    private final Collection<Component> components = new ArrayList<>();
    private final SubjectManager manager = new SubjectManager();

    /**
     * Own manager first; initComponent appends the ancestors' managers when this composite is
     * attached to a parent.
     */
    private final Collection<SubjectManager> managers = new ArrayList<SubjectManager>() {{
        add(manager);
    }};

    /**
     * Adding a child both stores it for dispatch and offers it to every known subject right away.
     */
    protected void addComponent(Component component) {
        components.add(component);
        initComponent(component);
    }

    private void initComponent(Component component) {
        // The child is checked against subjects at this level and every ancestor level known so
        // far.
        for (SubjectManager manager: managers) {
            manager.registerListener(component);
        }
        // A composite child appends these managers to its own and repeats the wiring for its
        // children.
        component.initComponent(managers);
    }

    final <T> void registerSubject(Class<T> listenerInterface, Subject<T> subject) {
        // Stored first so children added later are matched against it, then pushed to existing
        // children.
        manager.registerSubject(listenerInterface, subject);
        onSubjectRegistered(listenerInterface, subject);
    }

    @Override
    public final void initComponent(Collection<SubjectManager> parentManagers) {
        managers.addAll(parentManagers);
        for (Component component: components) {
            initComponent(component);
        }
    }

    @Override
    public final void onInitRound(Bot robot) {
        for (Component component: components) {
            component.onInitRound(robot);
        }
    }

    @Override
    public final void onRoundEnded(RoundEndedEvent e) {
        for (Component component: components) {
            component.onRoundEnded(e);
        }
    }

    @Override
    public final void onBattleEnded(BattleEndedEvent e) {
        for (Component component: components) {
            component.onBattleEnded(e);
        }
    }

    @Override
    public final void onWin(WinEvent e) {
        for (Component component: components) {
            component.onWin(e);
        }
    }

    @Override
    public final void onSkippedTurn(SkippedTurnEvent e) {
        for (Component component: components) {
            component.onSkippedTurn(e);
        }
    }

    @Override
    public final void onStatus(StatusEvent e) {
        for (Component component: components) {
            component.onStatus(e);
        }
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent e) {
        for (Component component: components) {
            component.onRobotDeath(e);
        }
    }

    // BASIC EVENT

    @Override
    public final void onBulletMissed(BulletMissedEvent e) {
        for (Component component: components) {
            component.onBulletMissed(e);
        }
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent e) {
        for (Component component: components) {
            component.onBulletHitBullet(e);
        }
    }

    @Override
    public final void onBulletHit(BulletHitEvent e) {
        for (Component component: components) {
            component.onBulletHit(e);
        }
    }

    @Override
    public final void onHitRobot(HitRobotEvent e) {
        for (Component component: components) {
            component.onHitRobot(e);
        }
    }

    @Override
    public final void onHitWall(HitWallEvent e) {
        for (Component component: components) {
            component.onHitWall(e);
        }
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent e) {
        for (Component component: components) {
            component.onHitByBullet(e);
        }
    }

    @Override
    public final void onScannedRobot(ScanEvent e) {
        for (Component component: components) {
            component.onScannedRobot(e);
        }
    }

    @Override
    public final void onDeath(DeathEvent e) {
        for (Component component: components) {
            component.onDeath(e);
        }
    }

    @Override
    public final void onPaint(Graphics2D g) {
        for (Component component: components) {
            component.onPaint(g);
        }
    }

    @Override
    public final void onUpdated() {
        for (Component component: components) {
            component.onUpdated();
        }
    }

    @Override
    public final void onKeyPressed(KeyEvent e) {
        for (Component component: components) {
            component.onKeyPressed(e);
        }
    }

    @Override
    public final void onKeyReleased(KeyEvent e) {
        for (Component component: components) {
            component.onKeyReleased(e);
        }
    }

    @Override
    public final void onKeyTyped(KeyEvent e) {
        for (Component component: components) {
            component.onKeyTyped(e);
        }
    }

    @Override
    public final void onMouseClicked(MouseEvent e) {
        for (Component component: components) {
            component.onMouseClicked(e);
        }
    }

    @Override
    public final void onMouseEntered(MouseEvent e) {
        for (Component component: components) {
            component.onMouseEntered(e);
        }
    }

    @Override
    public final void onMouseExited(MouseEvent e) {
        for (Component component: components) {
            component.onMouseExited(e);
        }
    }

    @Override
    public final void onMousePressed(MouseEvent e) {
        for (Component component: components) {
            component.onMousePressed(e);
        }
    }

    @Override
    public final void onMouseReleased(MouseEvent e) {
        for (Component component: components) {
            component.onMouseReleased(e);
        }
    }

    @Override
    public final void onMouseMoved(MouseEvent e) {
        for (Component component: components) {
            component.onMouseMoved(e);
        }
    }

    @Override
    public final void onMouseDragged(MouseEvent e) {
        for (Component component: components) {
            component.onMouseDragged(e);
        }
    }

    @Override
    public final void onMouseWheelMoved(MouseWheelEvent e) {
        for (Component component: components) {
            component.onMouseWheelMoved(e);
        }
    }

    @Override
    public final void onTurnEnd() {
        for (Component component: components) {
            component.onTurnEnd();
        }
    }

    @Override
    public final <T> void onSubjectRegistered(Class<T> listenerInterface, Subject<T> subject) {
        for (Component component: components) {
            SubjectManager.tryRegisterListener(listenerInterface, subject, component);
            component.onSubjectRegistered(listenerInterface, subject);
        }
    }
}
