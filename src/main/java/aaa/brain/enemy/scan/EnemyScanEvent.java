/*
 * Event handed to each EnemyScanListener, carrying one EnemyScan and the tick it was dispatched
 * on; its package-private constructor limits creation to this package.
 */
package aaa.brain.enemy.scan;

import aaa.util.Timestamped;

import org.jetbrains.annotations.NotNull;

public final class EnemyScanEvent implements Timestamped {

    private final long time;
    @NotNull private final EnemyScan scan;

    EnemyScanEvent(long time, @NotNull EnemyScan scan) {
        this.time = time;
        this.scan = scan;
    }

    @Override public long getTime() {
        return time;
    }

    @NotNull public EnemyScan getScan() {
        return scan;
    }
}
