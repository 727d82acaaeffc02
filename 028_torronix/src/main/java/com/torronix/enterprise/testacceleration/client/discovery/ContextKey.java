package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.discovery.HistoricalExecutionTimeServiceImpl.TestSpecKey;
import com.torronix.enterprise.testdistribution.broker.protocol.model.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "RemoteHistoricalExecutionTimeService.ContextKey", generator = "Immutables")
@SuppressWarnings({"all", "FindBugs-IM_HASHCODE_NOT_DEFINED_IN_SUBCLASS"})
@SuppressFBWarnings
final class ContextKey implements TestSpecKey {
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
    public String rootProjectName() {
        return rootProjectName;
    }

    @Override
    public SubscriptionId subscriptionId() {
        return subscriptionId;
    }

    @Override
    public TestFilters testFilters() {
        return testFilters;
    }

    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ContextKey
            && equalTo(0, (ContextKey) another);
    }

    private boolean equalTo(int synthetic, ContextKey another) {
        return rootProjectName.equals(another.rootProjectName)
            && subscriptionId.equals(another.subscriptionId)
            && testFilters.equals(another.testFilters);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + rootProjectName.hashCode();
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + testFilters.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ContextKey{"
            + "rootProjectName=" + rootProjectName
            + ", subscriptionId=" + subscriptionId
            + ", testFilters=" + testFilters
            + "}";
    }

    public static TestSpecKey of(String rootProjectName, SubscriptionId subscriptionId, TestFilters testFilters) {
        return new ContextKey(rootProjectName, subscriptionId, testFilters);
    }
}
