package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;

import java.time.Instant;

import org.immutables.value.Value;

/**
 * Stores a snapshot of discovered test plans or an error encountered during discovery.
 */
@Value.Immutable
public interface TestDistributionOutcome {

    /**
     * Creates the instance for a successful test discovery.
     *
     * @param instant the date and time when this instance has been created
     * @param testPlans the discovered test plans
     * @return the built snapshot instance
     */
    static TestDistributionOutcome ofTestPlans(Instant instant, DiscoveryResultMessage testPlans) {
        // A successful outcome always has test plans and a null error.
        return DiscoveryFinished.of(instant, testPlans, null);
    }

    /**
     * Creates the instance for a discovery that ended with an error.
     *
     * @param instant the date and time when this instance has been created
     * @param error the error caused this instance to be created
     * @return the built snapshot instance
     */
    static TestDistributionOutcome ofError(Instant instant, FailureMessage error) {
        // A failed outcome always has an error and null test plans.
        return DiscoveryFinished.of(instant, null, error);
    }

    Instant getTime();

    /**
     * Gets the discovered test plans.
     *
     * @return the result of the discovery task or {@code null} if the instance represents an error result
     */
    @Nullable
    DiscoveryResultMessage getTestPlans();

    /**
     * Null when the instance holds a successful discovery.
     */
    @Nullable
    FailureMessage getError();

}
