/*
 * Keeps recent own-bot statuses and derived enemy scans so they can be looked up by tick. Each raw
 * enemy scan becomes an EnemyScan by pairing it with the status stored for that tick. The status
 * for a tick must therefore arrive before the scan for that tick; otherwise the scan is dropped
 * and an error is logged. Both histories are cleared at each round start, while registered
 * listeners are kept.
 */
package aaa.brain.enemy.scan;

import aaa.brain.Brain;
import aaa.util.DebugLog;
import aaa.util.Recent;
import aaa.util.bot.Bot;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Component;
import aaa.util.bot.ScanEvent;
import aaa.util.bot.StatusEvent;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public final class EnemyScanSimulator implements Component {

    private final Recent.Timed<BotStatus> recentStatus = new Recent.Timed<>(200);
    private final Recent.Timed<EnemyScan> recentEnemyScan = new Recent.Timed<>(200);
    private final Collection<EnemyScanListener> scanListeners = new ArrayList<>();

    public EnemyScanSimulator(Brain brain) {
    }

    @Nullable public BotStatus getBotStatus(long time) {
        return recentStatus.when(time);
    }

    @Nullable public EnemyScan getEnemyScan(long time) {
        return recentEnemyScan.when(time);
    }

    public void addEnemyScanListener(EnemyScanListener listener) {
        scanListeners.add(listener);
    }

    @Override public void onInitRound(Bot bot) {
        recentStatus.clear();
        recentEnemyScan.clear();
    }

    @Override public void onStatus(StatusEvent e) {
        BotStatus status = e.getStatus();
        recentStatus.add(status);
    }

    @Override public void onScannedRobot(ScanEvent e) {
        // Looks up our status for the scan's tick, which relies on onStatus for that tick having
        // run first.
        BotStatus status = recentStatus.when(e.getTime());
        if (status != null) {
            EnemyScan scan = EnemyScan.fromScan(e.getScan(), status);
            // Stored before dispatch, so a listener calling getEnemyScan with this tick already
            // finds it.
            recentEnemyScan.add(scan);
            // dispatch:
            dispatchEnemyScan(new EnemyScanEvent(e.getTime(), scan));
        } else {
            DebugLog.error(e.getTime(), "Status should not be null");
        }
    }

    private void dispatchEnemyScan(EnemyScanEvent e) {
        // Listeners are called in the order they were added.
        for (EnemyScanListener listener : scanListeners) {
            listener.onEnemyScan(e);
        }
    }
}
