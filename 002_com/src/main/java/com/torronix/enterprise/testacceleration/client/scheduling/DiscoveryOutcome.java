/*
 * Immutable, timestamped record of a discovery result. Each factory sets either the test plans or
 * the error and leaves the other null, so readers must check which of the two nullable getters is
 * non-null.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ErrorMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface DiscoveryOutcome {
    static DiscoveryOutcome ofTestPlans(Instant instant, TestPlans testPlans) {
        return ImmutableDiscoveryOutcome.of(instant, testPlans, null);
    }

    static DiscoveryOutcome ofError(Instant instant, ErrorMessage error) {
        return ImmutableDiscoveryOutcome.of(instant, null, error);
    }

    Instant getTimestamp();

    @Nullable
    TestPlans getTestPlans();

    @Nullable
    ErrorMessage getError();
}
