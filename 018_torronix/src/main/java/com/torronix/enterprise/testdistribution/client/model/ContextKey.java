package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.broker.protocol.model.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "RemoteHistoricalExecutionTimeService.ContextKey", generator = "Immutables")
final class ContextKey implements RemoteHistoricalExecutionTimeService.HistoricalExecutionKey {
    private final String rootProjectName;
    private final SubscriptionId subscriptionId;
    private final TestFilters testFilters;

    private ContextKey() {
        this.rootProjectName = null;
        this.subscriptionId = null;
        this.testFilters = null;
    }

    private ContextKey(String rootProjectName, SubscriptionId subscriptionId, TestFilters testFilters) {
        this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
        this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
        this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
    }

    @Override
    public String getRootProjectName() {
        return this.rootProjectName;
    }

    @Override
    public SubscriptionId getSubscriptionId() {
        return this.subscriptionId;
    }

    @Override
    public TestFilters getTestFilters() {
        return this.testFilters;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ContextKey && this.isEqualTo((ContextKey) another);
        }
    }

    private boolean isEqualTo(ContextKey another) {
        return this.rootProjectName.equals(another.rootProjectName) && this.subscriptionId.equals(another.subscriptionId) && this.testFilters.equals(another.testFilters);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.rootProjectName.hashCode();
        h += (h << 5) + this.subscriptionId.hashCode();
        h += (h << 5) + this.testFilters.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ContextKey{rootProjectName=" + this.rootProjectName + ", subscriptionId=" + this.subscriptionId + ", testFilters=" + this.testFilters + "}";
    }

    public static RemoteHistoricalExecutionTimeService.HistoricalExecutionKey of(String rootProjectName, SubscriptionId subscriptionId, TestFilters testFilters) {
        return new ContextKey(rootProjectName, subscriptionId, testFilters);
    }
}
