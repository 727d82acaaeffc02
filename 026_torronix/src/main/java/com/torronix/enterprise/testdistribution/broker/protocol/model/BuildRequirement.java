/*
 * Holds a build requirement string that must also be a valid agent capability, so it can be
 * matched against agent capabilities and sorted in the same key-then-value order. Validation runs
 * once in of, and each comparison parses both strings again as capabilities.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * A requirement of a build, written like an {@link AgentCapability} and validated and
 * compared as one.
 */
@KeepName
@KeepProperties
@JsonSerialize(as = StringBuildRequirement.class)
@JsonDeserialize(as = StringBuildRequirement.class)
@Value.Immutable
public abstract class BuildRequirement implements Comparable<BuildRequirement> {
    public static BuildRequirement of(String value) {
        try {
            // applies the validation from AgentCapability to ensure BuildRequirement can be used to match with a AgentCapability
            AgentCapability.of(value);
            return StringBuildRequirement.create(value);
        } catch (IllegalArgumentException e) {
            // The original message is kept, with a prefix naming the requirement.
            throw new IllegalArgumentException("Invalid requirement: " + e.getMessage());
        }
    }

    public static BuildRequirement ofJdkVersion(int majorVersion) {
        // The text is built by AgentCapability, so it is the same as an agent's jdk capability; 11
        // gives "jdk=11".
        return StringBuildRequirement.create(AgentCapability.ofJdkVersion(majorVersion).asString());
    }

    @Value.Parameter
    @JsonValue
    public abstract String asString();

    public boolean isSatisfiedBy(AgentCapability agentCapability) {
        // Matching is by exact text: "jdk=11" is satisfied only by "jdk=11", not by "jdk=11.0" or
        // by "jdk".
        return asString().equals(agentCapability.asString());
    }

    public int compareRequirement(BuildRequirement o) {
        // Each call builds two capabilities through of, so a requirement created by create or JSON
        // with invalid text throws IllegalArgumentException here.
        return AgentCapability.of(asString()).compareCapability(AgentCapability.of(o.asString()));
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public int compareTo(BuildRequirement o) {
        return compareRequirement(o);
    }

}
