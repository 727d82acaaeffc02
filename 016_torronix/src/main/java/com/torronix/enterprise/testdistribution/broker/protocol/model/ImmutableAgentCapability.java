package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * A human-readable, string-encoded agent capability value.
 */
@Generated(from = "AgentCapability", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableAgentCapability extends AgentCapability {

    @TaggedFieldSerializer.Tag(1)
    private final String asString;

    private ImmutableAgentCapability() {
        this.asString = null;
    }

    private ImmutableAgentCapability(String asString) {
        this.asString = Objects.requireNonNull(asString, "asString");
    }

    /**
     * @return The value of the {@code asString} attribute
     */
    @JsonProperty("asString")
    @JsonValue
    @Override
    public String asString() {
        return asString;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAgentCapability} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAgentCapability
                && equalTo(0, (ImmutableAgentCapability) another);
    }

    private boolean equalTo(int synthetic, ImmutableAgentCapability another) {
        return asString.equals(another.asString);
    }

    /**
     * Computes a hash code from attributes: {@code asString}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + asString.hashCode();
        return h;
    }

    /**
     * @return A new ImmutableAgentCapability instance
     * @deprecated Use {@link #match(String)} instead.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAgentCapability fromJson(String asString) {
        return (ImmutableAgentCapability) match(asString);
    }

    /**
     * Construct a new immutable {@code AgentCapability} instance.
     * @param asString The value for the {@code asString} attribute
     * @return An immutable AgentCapability instance
     */
    public static AgentCapability match(String asString) {
        return new ImmutableAgentCapability(asString);
    }

}
