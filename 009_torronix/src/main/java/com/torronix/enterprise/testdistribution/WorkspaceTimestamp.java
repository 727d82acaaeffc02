/*
 * Value type whose of method passes the given Instant to TestDiscoveryStarted.of and returns the
 * result.
 */
package com.torronix.enterprise.testdistribution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkspaceTimestamp {

    static WorkspaceTimestamp of(Instant timestamp) {
        return TestDiscoveryStarted.of(timestamp);
    }

}
