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
 * Immutable pool id value.
 */
@Generated(from = "PoolId", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutablePoolId implements PoolId {

    @TaggedFieldSerializer.Tag(1)
    private final String value;

    private ImmutablePoolId() {
        this.value = null;
    }

    private ImmutablePoolId(String value) {
        this.value = Objects.requireNonNull(value, "value");
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @JsonProperty("value")
    @JsonValue
    @Override
    public String getValue() {
        return value;
    }

    /**
     * This instance is equal to all instances of {@code ImmutablePoolId} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutablePoolId
                && equalTo(0, (ImmutablePoolId) another);
    }

    private boolean equalTo(int synthetic, ImmutablePoolId another) {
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

    /**
     * Prints the immutable value {@code PoolId} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "PoolId{value=" + value + "}";
    }

    /**
     * @return A new ImmutablePoolId instance
     * @deprecated Use {@link #of(String)} instead.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutablePoolId fromJson(String value) {
        return (ImmutablePoolId) of(value);
    }

    /**
     * Construct a new immutable {@code PoolId} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable PoolId instance
     */
    public static PoolId of(String value) {
        return new ImmutablePoolId(value);
    }

}
