/*
 * Holds a build requirement as the same key or key=value string that an agent capability uses, and
 * validates it by parsing it as an AgentCapability. A requirement is met only by a capability with
 * an identical string, and requirements sort using the capability ordering.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

/**
 * Represents a string-encoded build requirement that must be satisfied by at least one provided {@link AgentCapability}.
 */
@KeepName
@KeepProperties
@Value.Immutable
@JsonSerialize(as = ImmutableBuildRequirement.class)
@JsonDeserialize(as = ImmutableBuildRequirement.class)
public abstract class BuildRequirement implements Comparable<BuildRequirement> {

    public static BuildRequirement of(String value) {
        try {
            // Parsing here only validates the string and the capability is discarded. On failure,
            // the error message is re-thrown with an "Invalid requirement" prefix.
            AgentCapability.of(value); // validation of requirement string value
            return ImmutableBuildRequirement.of(value);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid requirement: " + e.getMessage());
        }
    }

    public static BuildRequirement jdk(int version) {
        return ImmutableBuildRequirement.of(AgentCapability.jdkCapability(version).asString());
    }

    public static BuildRequirement os(String value) {
        return ImmutableBuildRequirement.of(AgentCapability.osCapability(value).asString());
    }

    @JsonValue
    public abstract String asString();

    public boolean isSatisfiedBy(AgentCapability agentCapability) {
        // This is an exact string match, so "jdk=11" is not satisfied by "jdk=11.0" even though
        // the two compare as equal.
        return asString().equals(agentCapability.asString());
    }

    public int compareRequirements(BuildRequirement o) {
        // Both strings are re-parsed on every comparison, so numeric values are ordered as
        // versions.
        AgentCapability lhs = AgentCapability.of(asString());
        AgentCapability rhs = AgentCapability.of(o.asString());
        return lhs.compareTo(rhs);
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public int compareTo(BuildRequirement o) {
        return compareRequirements(o);
    }

}
