/*
 * Pairs a Scan with the time of the event that produced it; each accessor forwards to the Scan,
 * with getBearingRadians and getHeadingRadians reading its getBearing and getHeading.
 */
package aaa.util.bot;

import aaa.util.Timestamped;
import lombok.Getter;

public final class ScanEvent implements Timestamped {
    private final long time;

    @Getter private final Scan scan;

    /**
     * Package-private, so only code in this package creates scan events.
     */
    ScanEvent(long time, Scan scan) {
        this.time = time;
        this.scan = scan;
    }

    @Override
    public long getTime() {
        return time;
    }

    public String getName() {
        return scan.getName();
    }

    public double getBearingRadians() {
        return scan.getBearing();
    }

    public double getDistance() {
        return scan.getDistance();
    }

    public double getEnergy() {
        return scan.getEnergy();
    }

    public double getHeadingRadians() {
        return scan.getHeading();
    }

    public double getVelocity() {
        return scan.getVelocity();
    }
}
