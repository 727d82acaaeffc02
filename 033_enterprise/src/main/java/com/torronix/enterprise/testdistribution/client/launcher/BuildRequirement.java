/*
 * Wraps one build requirement string, accepting it only after AgentCapability.of validates its
 * format, or deriving it from a Java major version through AgentCapability.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentCapability;

import org.immutables.value.Value;

@Value.Immutable
public interface BuildRequirement {

    String getValue();

    /**
     * A rejected string is reported with itself quoted ahead of the validator's message; an
     * accepted string is stored unchanged, not normalised.
     */
    static BuildRequirement parse(String requirement) {
        try {
            AgentCapability.of(requirement); // validate format (throws if invalid)
            return BuildRequirementImpl.of(requirement);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid requirement '" + requirement + "': " + e.getMessage());
        }
    }

    static BuildRequirement forMajorVersion(int majorVersion) {
        return BuildRequirementImpl.of(AgentCapability.ofMajorVersion(majorVersion).getValue());
    }
}
