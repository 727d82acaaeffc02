package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "AgentCapability",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentCapabilityImpl extends AgentCapability {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String value;

    private AgentCapabilityImpl() {
        this.value = null;
    }

    private AgentCapabilityImpl(String value) {
        this.value = Objects.requireNonNull(value, "value");
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * This instance is equal to all instances of {@code AgentCapability} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentCapabilityImpl
            && equalTo((AgentCapabilityImpl) another);
    }

    private boolean equalTo(AgentCapabilityImpl another) {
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
     * Construct a new immutable {@code AgentCapability} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable AgentCapability instance
     */
    public static AgentCapability create(String value) {
        return new AgentCapabilityImpl(value);
    }
}
