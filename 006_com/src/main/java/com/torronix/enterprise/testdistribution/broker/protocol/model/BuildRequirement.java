/*
 * Holds a build requirement as a string with the same key or key=value syntax as an agent
 * capability, and uses AgentCapability both to validate it and to order it. Only the string is
 * stored, so each comparison parses both sides into capabilities again.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.HashValueProperty;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.Adapter;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.Codec;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@Adapter(type = StringBuildRequirement.class)
@Value.Immutable
@Codec(type = StringBuildRequirement.class)
public abstract class BuildRequirement implements Comparable<BuildRequirement> {

    /**
     * Parse a {@code BuildRequirement} from a {@code String}.
     *
     * @param value a {@code String} representation
     * @return a parsed {@code BuildRequirement}
     */
    public static BuildRequirement parse(String value) {
        try {
            // The parsed capability is used only as a check and then dropped. On failure the
            // capability's message is rethrown with "Invalid requirement: " in front, and the
            // original exception is not attached as the cause.
            AgentCapability.parse(value);
            return StringBuildRequirement.create(value);
        } catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException("Invalid requirement: " + ex.getMessage());
        }
    }

    public static BuildRequirement forJdk(int runtimeVersion) {
        // Builds the text through AgentCapability so the same "jdk=" form is used, e.g. 11 becomes
        // "jdk=11".
        return StringBuildRequirement.create(AgentCapability.forJdk(runtimeVersion).asString());
    }

    @HashValueProperty
    @AttributeV1(tag = 1, initial = true)
    @AttributeV2(tag = 1)
    public abstract String asString();

    public int compareRequirements(BuildRequirement o) {
        // Both strings are parsed on every call, so a requirement that does not match the pattern
        // throws IllegalArgumentException here; otherwise the order is the capability order.
        return AgentCapability.parse(asString()).compareCapabilities(AgentCapability.parse(o.asString()));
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
