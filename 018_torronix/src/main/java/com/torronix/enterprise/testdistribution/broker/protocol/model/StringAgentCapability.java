package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(
        from = "AgentCapability",
        generator = "Immutables")
@SuppressFBWarnings
final class StringAgentCapability extends AgentCapability {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String asString;

    private StringAgentCapability() {
        this.asString = null;
    }

    private StringAgentCapability(String asString) {
        this.asString = Objects.requireNonNull(asString, "asString");
    }

    @Override
    @JsonProperty("asString")
    @JsonValue
    public String getAsString() {
        return asString;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof StringAgentCapability
                && isEqualTo((StringAgentCapability) another);
    }

    private boolean isEqualTo(StringAgentCapability another) {
        return asString.equals(another.asString);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + asString.hashCode();
        return h;
    }

    public static AgentCapability of(String asString) {
        return new StringAgentCapability(asString);
    }
}
