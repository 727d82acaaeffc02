/*
 * Immutable outcome of test discovery at a point in time. ofTestPlans sets only the plans and
 * ofError sets only the error, so a result built through these factories has exactly one of the
 * two nullable accessors non-null, and callers tell success from failure by which one is present.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPlanResult {

    static TestPlanResult ofTestPlans(Instant timestamp, TestPlans testPlans) {
        return ImmutableTestDiscoveryFinished.create(timestamp, testPlans, null);
    }

    static TestPlanResult ofError(Instant timestamp, ThrowablePlaceholder error) {
        return ImmutableTestDiscoveryFinished.create(timestamp, null, error);
    }

    Instant getTimestamp();

    @Nullable
    TestPlans getTestPlans();

    @Nullable
    ThrowablePlaceholder getError();

}
