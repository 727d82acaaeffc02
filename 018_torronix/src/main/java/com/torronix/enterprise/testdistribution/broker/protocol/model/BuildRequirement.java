/*
 * Holds a build requirement as a string with the same key or key=value syntax that agent
 * capabilities use. parse validates the string by running it through AgentCapability.parse, throws
 * that result away, and stores the string in StringBuildRequirement. Ordering parses both strings
 * into capabilities again on every comparison, so requirements sort exactly like capabilities,
 * including the numeric comparison of values.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonSerialize(as = StringBuildRequirement.class)
@JsonDeserialize(as = StringBuildRequirement.class)
@Value.Immutable
public abstract class BuildRequirement implements Comparable {

    public static BuildRequirement parse(String value) {
        try {
            // Used only for validation; the capability it returns is not kept.
            AgentCapability.parse(value);
            return StringBuildRequirement.create(value);
        } catch (IllegalArgumentException e) {
            // The message is the capability error with "Invalid requirement: " in front of it.
            throw new IllegalArgumentException("Invalid requirement: " + e.getMessage());
        }
    }

    public static BuildRequirement forJdkVersion(int majorVersion) {
        // forJdkVersion(11) stores "jdk=11", which has already passed the capability check.
        return StringBuildRequirement.create(AgentCapability.forJdkVersion(majorVersion).getAsString());
    }

    @JsonValue
    @Attribute(tag = 1, initial = true)
    public abstract String getAsString();

    public int compareRequirement(BuildRequirement o) {
        // Parses both sides on each call. A requirement whose string does not match throws
        // IllegalArgumentException here.
        return AgentCapability.parse(getAsString()).compareCapability(AgentCapability.parse(o.getAsString()));
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public int compareTo(Object o) {
        return compareRequirement((BuildRequirement) o);
    }
}
