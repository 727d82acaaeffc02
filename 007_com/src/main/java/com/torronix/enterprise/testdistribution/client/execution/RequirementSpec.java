/*
 * Names one requirement an executor must meet, as a string value.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentCapability;

import org.immutables.value.Value;

@Value.Immutable
public interface RequirementSpec {
    String getValue();

    /**
     * Only validates: the capability from fromValue is discarded and the raw string kept, while
     * its IllegalArgumentException is rethrown naming the offending value.
     */
    static RequirementSpec parse(String value) {
        try {
            AgentCapability.fromValue(value);
            return BuildRequirementValue.of(value);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid requirement '" + value + "': " + e.getMessage());
        }
    }

    static RequirementSpec fromMajorVersion(int majorVersion) {
        return BuildRequirementValue.of(AgentCapability.fromJdkVersion(majorVersion).getValue());
    }
}
