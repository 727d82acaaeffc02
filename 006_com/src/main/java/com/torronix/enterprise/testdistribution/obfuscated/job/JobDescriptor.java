/*
 * Immutable value pairing a root project name with a subscription id; the static factory passes
 * both to the generated implementation, whose constructor rejects either being null.
 */
package com.torronix.enterprise.testdistribution.obfuscated.job;

import org.immutables.value.Value;

@Value.Immutable
public interface JobDescriptor {

    Class<? extends JobDescriptor> IMPLEMENTATION_CLASS = JobDescriptorImpl.class;

    static JobDescriptor createJobDescriptor(
            String rootProjectName,
            SubscriptionId subscriptionId) {
        return JobDescriptorImpl.createJobDescriptor2(rootProjectName, subscriptionId);
    }

}
