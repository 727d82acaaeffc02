package com.torronix.scan.plugin.internal.time.clock;

import com.torronix.scan.plugin.internal.events.time.Clock2;

/**
 * Lets the event timestamps of a build scan read the extension's clock.
 */
public final class ClockAdapter implements Clock2 {

    private final Clock clock;

    public ClockAdapter(Clock clock) {
        this.clock = clock;
    }

    @Override
    public long getCurrentTime() {
        return clock.currentTime();
    }
}
