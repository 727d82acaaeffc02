package com.torronix.scan.plugin.internal.time.clock;

public interface Clock {

    /**
     * Milliseconds since the epoch.
     */
    long currentTime();

}
