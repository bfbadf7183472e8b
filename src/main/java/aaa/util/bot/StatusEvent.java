/*
 * Pairs a BotStatus with the time of the Robocode status event it came from; components receive it
 * in onStatus.
 */
package aaa.util.bot;

import aaa.util.Timestamped;
import lombok.Getter;

public final class StatusEvent implements Timestamped {
    private final long time;

    @Getter private final BotStatus status;

    StatusEvent(long time, BotStatus status) {
        this.time = time;
        this.status = status;
    }

    @Override
    public long getTime() {
        return time;
    }
}
