package com.torronix.maven.scan.extension.test.listener.obfuscated.time;

/**
 * Wall clock time of the test JVM, in milliseconds since the epoch.
 */
public final class TimeSource {

    private static final TimeSource INSTANCE = new TimeSource();

    private TimeSource() {
    }

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }
}
