/*
 * Immutable CapabilitySet holding the capabilities of one agent.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;

import java.util.Set;

public record AgentCapabilitySet(Set<AgentCapability> capabilities) implements CapabilitySet {

    public AgentCapabilitySet(Set<AgentCapability> capabilities) {
        // Set.copyOf takes an unmodifiable copy, so later changes to the caller's set do not show
        // here; a null set or element throws NullPointerException.
        this.capabilities = Set.copyOf(capabilities);
    }

    @Override
    public Set<AgentCapability> getCapabilities() {
        return capabilities;
    }
}
