package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "AgentStatusMessage",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AgentStatusMessageImpl implements AgentStatusMessage {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final Instant instant;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final String message;

    private AgentStatusMessageImpl() {
        this.instant = null;
        this.message = null;
    }

    /**
     * This instance is equal to all instances of {@code AgentStatusMessage} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof AgentStatusMessageImpl
            && equalTo((AgentStatusMessageImpl) another);
    }

    private boolean equalTo(AgentStatusMessageImpl another) {
        return instant.equals(another.instant)
            && message.equals(another.message);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code message}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + message.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code AgentStatusMessage} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "AgentStatusMessage{"
            + "instant=" + instant
            + ", message=" + message
            + "}";
    }
}
