/*
 * Immutable value marking the end of test discovery at an instant; each factory fills exactly one
 * of plan or error and passes null for the other, so callers built through them can test either
 * nullable accessor.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.model.ThrowableDescription;

import java.time.Instant;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface DiscoveryFinishedEvent {

    static DiscoveryFinishedEvent ofTestPlan(Instant instant, TestPlan testPlan) {
        return TestDiscoveryFinished.of(instant, testPlan, null);
    }

    static DiscoveryFinishedEvent ofError(Instant instant, ThrowableDescription error) {
        return TestDiscoveryFinished.of(instant, null, error);
    }

    Instant getInstant();

    @Nullable
    TestPlan getTestPlan();

    /**
     * Null when the event was created by ofTestPlan.
     */
    @Nullable
    ThrowableDescription getError();

}
