/*
 * Keeps a suite's running clock. start sets the start time and the current time together, and
 * advance moves the current time forward as test cases are reported. Its hash uses the name only.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

import java.time.Duration;
import java.time.Instant;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;

public class TestSuite implements Hashable {

    Instant startTime;
    private Instant currentTime;

    Duration duration;

    String name;

    public void start(Instant timestamp) {
        this.startTime = timestamp;
        this.currentTime = timestamp;
    }

    Instant getCurrentTime() {
        // Throws if start was never called.
        return checkNotNull(this.currentTime);
    }

    void advance(Duration duration) {
        // Example: start at 10:00:00, then advance by 1.5s twice, and the current time is
        // 10:00:03.
        this.currentTime = getCurrentTime().plus(duration);
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(name);
    }
}
