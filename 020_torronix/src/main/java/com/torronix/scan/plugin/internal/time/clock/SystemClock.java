/*
 * Gives wall-clock epoch milliseconds from System.currentTimeMillis.
 */
package com.torronix.scan.plugin.internal.time.clock;

public final class SystemClock implements Clock {

    @Override
    public long currentTime() {
        return System.currentTimeMillis();
    }

}
