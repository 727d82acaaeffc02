/*
 * Describes a job by its root project name and subscription id; both are required and built
 * through the generated immutable class.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface JobDescriptor {
    Class<? extends JobDescriptor> implType = ImmutableJobDescriptor.class;

    static JobDescriptor create(String rootProjectName, SubscriptionId subscriptionId) {
        return ImmutableJobDescriptor.of(rootProjectName, subscriptionId);
    }

    String getRootProjectName();

    SubscriptionId getSubscriptionId();

    /**
     * Computed once per instance and cached by the implementation: project "app" with subscription
     * value "s1" gives "app/s1".
     */
    @Value.Lazy
    default String toLabel() {
        return getRootProjectName() + "/" + getSubscriptionId().getValue();
    }
}
