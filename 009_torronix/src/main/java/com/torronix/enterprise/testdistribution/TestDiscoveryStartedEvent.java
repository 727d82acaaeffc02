/*
 * A factory that hands back a TestDiscoveryStarted carrying the instant discovery began.
 */
package com.torronix.enterprise.testdistribution;

import java.time.Instant;

/**
 * Sent when test discovery starts.
 */
public interface TestDiscoveryStartedEvent extends WorkspaceTimestamp {

    static TestDiscoveryStartedEvent of(Instant instant) {
        return TestDiscoveryStarted.of(instant);
    }
}
