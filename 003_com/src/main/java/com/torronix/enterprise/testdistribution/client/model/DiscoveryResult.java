/*
 * Records how test discovery ended at one instant: either with the set of discovered test ids or
 * with a discovery failure. Each factory leaves the other field null, so readers tell the two
 * outcomes apart by which nullable getter is non-null.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.common.protocol.model.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestId;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface DiscoveryResult {

    static DiscoveryResult forTests(Instant timestamp, Set<TestId> testIds) {
        return DiscoveryFinishedEvent.of(timestamp, testIds, null);
    }

    static DiscoveryResult forError(Instant timestamp, DiscoveryFailure error) {
        return DiscoveryFinishedEvent.of(timestamp, null, error);
    }

    Instant getTimestamp();

    @Nullable
    Set<TestId> getTestIds();

    @Nullable
    DiscoveryFailure getError();

}
