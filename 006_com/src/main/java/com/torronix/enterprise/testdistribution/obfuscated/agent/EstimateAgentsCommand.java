/*
 * Immutable command requesting an agent estimate for a subscription, bounded by a maximum count
 * and filtered by requirement strings.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;
import com.torronix.enterprise.testdistribution.obfuscated.job.SubscriptionId;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface EstimateAgentsCommand extends Payload {

    Class<? extends EstimateAgentsCommand> implementationClass = EstimateAgentsCommandValue.class;

    /**
     * Goes through EstimateAgentsCommandValue.of and create; a null subscription id or requirement
     * element throws NullPointerException, while maxAgents is stored unchecked.
     */
    static EstimateAgentsCommand estimateAgents(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        return EstimateAgentsCommandValue.of(subscriptionId, maxAgents, requirements);
    }

    @AttributeV2(tag = 1)
    @AttributeV1(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();

    @AttributeV2(tag = 2)
    @AttributeV1(tag = 2, initial = true)
    int getMaxAgents();

    /**
     * Held as an unmodifiable set in first-seen order; empty input gives the shared empty set and
     * one element a singleton.
     */
    @AttributeV2(tag = 3)
    @AttributeV1(tag = 3, initial = true)
    Set<String> getRequirements();

}
