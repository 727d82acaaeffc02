/*
 * Supplies a set of agent capabilities and checks build requirements against it. Each requirement
 * must be satisfied by at least one capability, so an empty requirement set always passes.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public interface CapabilitySource {

    /**
     * The intersection is copied once, so later changes to either source don't reach the returned
     * source.
     */
    static CapabilitySource intersect(CapabilitySource lhs, CapabilitySource rhs) {
        Set<AgentCapability> intersection = new HashSet<>(lhs.getCapabilities());
        intersection.retainAll(rhs.getCapabilities());
        Set<AgentCapability> result = Collections.unmodifiableSet(intersection);
        return () -> result;
    }

    Set<AgentCapability> getCapabilities();

    default boolean isSatisfiedBy(Set<BuildRequirement> requirements) {
        Set<AgentCapability> agentCapabilities = getCapabilities();
        return requirements.stream()
            .allMatch(requirement -> agentCapabilities.stream().anyMatch(requirement::isSatisfiedBy));
    }

}
