package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.HashValueProperty;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.JsonCreation;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.PropertyName;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentCapability", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class StringAgentCapability extends AgentCapability {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String value;

    private StringAgentCapability() {
        this.value = null;
    }

    private StringAgentCapability(String asString) {
        this.value = Objects.requireNonNull(asString, "asString");
    }

    /**
     * @return The value of the {@code asString} attribute
     */
    @Override
    @PropertyName(value = "asString")
    @HashValueProperty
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
            && valueEquals(0, (StringAgentCapability) another);
    }

    private boolean valueEquals(int synthetic, StringAgentCapability another) {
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
    @JsonCreation(mode = JsonCreation.Mode.DELEGATING)
    static StringAgentCapability fromJson(String jsonValue) {
        StringAgentCapability instance = (StringAgentCapability) create(jsonValue);
        return instance;
    }

    /**
     * Construct a new immutable {@code AgentCapability} instance.
     * @param asString The value for the {@code asString} attribute
     * @return An immutable AgentCapability instance
     */
    public static AgentCapability create(String asString) {
        return new StringAgentCapability(asString);
    }
}
