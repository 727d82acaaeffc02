/*
 * Wraps a requirement string after checking its syntax. parse validates with RequirementSpec,
 * keeps the original text, and rethrows a parse failure with the offending value in the message.
 * forMajorVersion builds the string form of a Java major version requirement.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.api.protocol.common.requirement.RequirementSpec;

import org.immutables.value.Value;

@Value.Immutable
public interface Requirement {

    static Requirement parse(String value) {
        try {
            RequirementSpec.parse(value);
            return BuildRequirementValue.of(value);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid requirement '" + value + "': " + e.getMessage());
        }
    }

    static Requirement forMajorVersion(int majorVersion) {
        return BuildRequirementValue.of(RequirementSpec.forJavaVersion(majorVersion).asString());
    }

    String getValue();

}
