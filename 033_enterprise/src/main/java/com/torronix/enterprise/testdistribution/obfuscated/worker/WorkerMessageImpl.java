package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.transport.Envelope;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "WorkerMessage",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class WorkerMessageImpl implements WorkerMessage {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final Envelope payload;

    private WorkerMessageImpl() {
        this.payload = null;
    }

    private WorkerMessageImpl(Envelope payload) {
        this.payload = Objects.requireNonNull(payload, "payload");
    }

    /**
     * @return The value of the {@code payload} attribute
     */
    @Override
    public Envelope getPayload() {
        return payload;
    }

    /**
     * This instance is equal to all instances of {@code WorkerMessage} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof WorkerMessageImpl
            && equalTo((WorkerMessageImpl) another);
    }

    private boolean equalTo(WorkerMessageImpl another) {
        return payload.equals(another.payload);
    }

    /**
     * Computes a hash code from attributes: {@code payload}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + payload.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WorkerMessage} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "WorkerMessage{"
            + "payload=" + payload
            + "}";
    }

    /**
     * Construct a new immutable {@code WorkerMessage} instance.
     * @param payload The value for the {@code payload} attribute
     * @return An immutable WorkerMessage instance
     */
    public static WorkerMessage of(Envelope payload) {
        return new WorkerMessageImpl(payload);
    }
}
