package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFilters;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link BrokerExecutionTimeService.ExecutionTimeKey}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code RemoteTimeServiceContextKey.of(String, SubscriptionId, TestFilters)}
 */
@ParametersAreNonnullByDefault
@Generated(from = "RemoteHistoricalExecutionTimeService.ContextKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class RemoteTimeServiceContextKey
        implements BrokerExecutionTimeService.ExecutionTimeKey {
    private final String rootProjectName;
    private final SubscriptionId subscriptionId;
    private final TestFilters testFilters;

    private RemoteTimeServiceContextKey() {
        this.rootProjectName = null;
        this.subscriptionId = null;
        this.testFilters = null;
    }

    private RemoteTimeServiceContextKey(
            String rootProjectName,
            SubscriptionId subscriptionId,
            TestFilters testFilters) {
        this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
        this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
    }

    /**
     * @return The value of the {@code rootProjectName} attribute
     */
    @Override
    public String getId() {
        return rootProjectName;
    }

    /**
     * @return The value of the {@code subscriptionId} attribute
     */
    @Override
    public SubscriptionId getEnvironment() {
        return subscriptionId;
    }

    /**
     * @return The value of the {@code testFilters} attribute
     */
    @Override
    public TestFilters getFilters() {
        return testFilters;
    }

    /**
     * This instance is equal to all instances of {@code RemoteTimeServiceContextKey} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof RemoteTimeServiceContextKey
                && equalTo((RemoteTimeServiceContextKey) another);
    }

    private boolean equalTo(RemoteTimeServiceContextKey another) {
        return rootProjectName.equals(another.rootProjectName)
                && subscriptionId.equals(another.subscriptionId)
                && testFilters.equals(another.testFilters);
    }

    /**
     * Computes a hash code from attributes: {@code rootProjectName}, {@code subscriptionId}, {@code testFilters}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + rootProjectName.hashCode();
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + testFilters.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ContextKey} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ContextKey{"
                + "rootProjectName=" + rootProjectName
                + ", subscriptionId=" + subscriptionId
                + ", testFilters=" + testFilters
                + "}";
    }

    /**
     * Construct a new immutable {@code RemoteTimeServiceContextKey} instance.
     * @param rootProjectName The value for the {@code rootProjectName} attribute
     * @param subscriptionId The value for the {@code subscriptionId} attribute
     * @param testFilters The value for the {@code testFilters} attribute
     * @return An immutable RemoteTimeServiceContextKey instance
     */
    public static BrokerExecutionTimeService.ExecutionTimeKey of(String rootProjectName, SubscriptionId subscriptionId, TestFilters testFilters) {
        return new RemoteTimeServiceContextKey(rootProjectName, subscriptionId, testFilters);
    }

}
