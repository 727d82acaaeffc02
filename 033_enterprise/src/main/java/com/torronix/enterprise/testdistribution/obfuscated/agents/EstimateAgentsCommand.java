/*
 * Immutable estimate request built through create, which delegates to
 * ImmutableEstimateAgentsCommand.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface EstimateAgentsCommand extends Message {

    Class<? extends EstimateAgentsCommand> implementationClass = ImmutableEstimateAgentsCommand.class;

    static EstimateAgentsCommand create(String requestId, int maxAgents, Set<String> requirements) {
        // A null requestId or requirement element throws, and maxAgents is stored with no range
        // check.
        return ImmutableEstimateAgentsCommand.createFromSet(requestId, maxAgents, requirements);
    }
}
