/*
 * Immutable pair of a root project name and a subscription id, implemented by the generated
 * JobDescriptorImpl.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors;

import org.immutables.value.Value;

@Value.Immutable
public interface JobDescriptor {

    Class<? extends JobDescriptor> TYPE = JobDescriptorImpl.class;

    static JobDescriptor create(String rootProjectName, SubscriptionId subscriptionId) {
        return JobDescriptorImpl.of(rootProjectName, subscriptionId);
    }

    String getRootProjectName();

    SubscriptionId getSubscriptionId();

    @Value.Lazy
    default String toLabel() {
        // Example: root "app" and id "42" give "app/42"; the generated Impl computes this once and
        // caches it.
        return getRootProjectName() + "/" + getSubscriptionId().getValue();
    }

}
