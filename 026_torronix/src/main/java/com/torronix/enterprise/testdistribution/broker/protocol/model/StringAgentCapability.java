package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "AgentCapability", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@SuppressWarnings({"Immutable", "GuardedBy"})
final class StringAgentCapability extends AgentCapability {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
    @com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(1)
    private final String value;

    private StringAgentCapability() {
        value = null;
    }

    private StringAgentCapability(String asString) {
        value = Objects.requireNonNull(asString, "asString");
    }

    /**
     * @return The value of the {@code asString} attribute
     */
    @JsonProperty("asString")
    @JsonValue
    @Override
    public String asString() {
        return value;
    }

    /**
     * This instance is equal to all instances of {@code StringAgentCapability} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof StringAgentCapability
                && sameValue(0, (StringAgentCapability) another);
    }

    private boolean sameValue(int ignored_, StringAgentCapability another) {
        return value.equals(another.value);
    }

    /**
     * Computes a hash code from attributes: {@code value}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + value.hashCode();
        return h;
    }

    @Deprecated
    @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
    static StringAgentCapability fromJson(String fromValue) {
        return (StringAgentCapability) create(fromValue);
    }

    public static AgentCapability create(String asString) {
        return new StringAgentCapability(asString);
    }

}
