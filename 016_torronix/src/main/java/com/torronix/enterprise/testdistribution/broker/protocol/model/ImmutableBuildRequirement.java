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
 * Represents a string-encoded build requirement that must be satisfied by at least one provided {@link AgentCapability}.
 */
@Generated(from = "BuildRequirement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableBuildRequirement extends BuildRequirement {

    @TaggedFieldSerializer.Tag(1)
    private final String asString;

    private ImmutableBuildRequirement() {
        this.asString = null;
    }

    private ImmutableBuildRequirement(String asString) {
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
     * This instance is equal to all instances of {@code ImmutableBuildRequirement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableBuildRequirement
                && equalTo(0, (ImmutableBuildRequirement) another);
    }

    private boolean equalTo(int synthetic, ImmutableBuildRequirement another) {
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
     * @return A new ImmutableBuildRequirement instance
     * @deprecated Use {@link #of(String)} instead.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableBuildRequirement fromJson(String asString) {
        return (ImmutableBuildRequirement) of(asString);
    }

    /**
     * Construct a new immutable {@code BuildRequirement} instance.
     * @param asString The value for the {@code asString} attribute
     * @return An immutable BuildRequirement instance
     */
    public static BuildRequirement of(String asString) {
        return new ImmutableBuildRequirement(asString);
    }

}
