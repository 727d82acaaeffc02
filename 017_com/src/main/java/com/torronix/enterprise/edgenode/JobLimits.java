/*
 * Immutable job spec that bounds a subscription by a maximum agent count and a set of requirement
 * strings; create hands all three to EstimateAgentsCommand.create, the class named in
 * implementationClass.
 */
package com.torronix.enterprise.edgenode;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface JobLimits extends JobSpec {
    Class<? extends JobLimits> implementationClass = EstimateAgentsCommand.class;

    SubscriptionId getSubscriptionId();

    int getMaxAgents();

    Set<String> getRequirements();

    static JobLimits create(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        return EstimateAgentsCommand.create(subscriptionId, maxAgents, requirements);
    }
}
