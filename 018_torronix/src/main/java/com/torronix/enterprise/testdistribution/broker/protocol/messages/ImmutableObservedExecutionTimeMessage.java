package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "ObservedExecutionTimeMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableObservedExecutionTimeMessage implements HistoricalTimeRecord {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final long contextHash;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final String testId;
    @TaggedFieldSerializer.Tag(value = 3, annexed = false)
    private final long durationMillis;

    private ImmutableObservedExecutionTimeMessage() {
        this.contextHash = 0L;
        this.testId = null;
        this.durationMillis = 0L;
    }

    private ImmutableObservedExecutionTimeMessage(
            long contextHash,
            String testId,
            long durationMillis) {
        this.contextHash = contextHash;
        this.testId = Objects.requireNonNull(testId, "testId");
        this.durationMillis = durationMillis;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableObservedExecutionTimeMessage
                && isEqualTo((ImmutableObservedExecutionTimeMessage) another);
    }

    private boolean isEqualTo(ImmutableObservedExecutionTimeMessage another) {
        return contextHash == another.contextHash
                && testId.equals(another.testId)
                && durationMillis == another.durationMillis;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Long.hashCode(contextHash);
        h += (h << 5) + testId.hashCode();
        h += (h << 5) + Long.hashCode(durationMillis);
        return h;
    }

    @Override
    public String toString() {
        return "ObservedExecutionTimeMessage{"
                + "contextHash=" + contextHash
                + ", testId=" + testId
                + ", durationMillis=" + durationMillis
                + "}";
    }

    public static HistoricalTimeRecord create(
            long contextHash,
            String testId,
            long durationMillis) {
        return new ImmutableObservedExecutionTimeMessage(contextHash, testId, durationMillis);
    }
}
