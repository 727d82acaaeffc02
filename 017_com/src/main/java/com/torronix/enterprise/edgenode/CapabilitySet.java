/*
 * Treats any supplier of agent capabilities as a capability set, with a static intersection and a
 * check of build requirements against the set.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("java:S1214")
@FunctionalInterface
public interface CapabilitySet {
    /**
     * Copies a's set before retainAll, so neither input changes; {x,y} with {y,z} gives {y}.
     */
    static CapabilitySet intersect(CapabilitySet a, CapabilitySet b) {
        var capabilities = new HashSet<>(a.getCapabilities());
        capabilities.retainAll(b.getCapabilities());
        Set<AgentCapability> unmodifiableCapabilities = Collections.unmodifiableSet(capabilities);
        return () -> unmodifiableCapabilities;
    }

    Set<AgentCapability> getCapabilities();

    /**
     * Each requirement needs one satisfying capability, so an empty requirement set always
     * matches.
     */
    default boolean matches(Set<BuildRequirement> requirements) {
        var capabilities = getCapabilities();
        return requirements
                .stream()
                .allMatch(requirement -> capabilities.stream().anyMatch(requirement::isSatisfiedBy));
    }
}
