package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.capability.AgentCapability;

import org.immutables.value.Value;

/**
 * Represents a test distribution requirement identifier
 */
@Value.Immutable
public interface BuildRequirement {
    /**
     * Creates a build requirement for a provided Java major version.
     */
    static BuildRequirement ofJavaVersion(int majorVersion) {
        // The value is whatever AgentCapability yields for the major version, so two requirements
        // for the same version compare equal.
        return ImmutableBuildRequirement.of(AgentCapability.ofMajorVersion(majorVersion).getValue());
    }

    /**
     * Requirement identifier value.
     */
    String getValue();
}
