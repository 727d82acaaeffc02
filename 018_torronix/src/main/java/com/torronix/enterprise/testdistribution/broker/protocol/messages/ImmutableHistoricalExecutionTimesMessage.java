package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

import org.immutables.value.Generated;

@Generated(from = "HistoricalExecutionTimesMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableHistoricalExecutionTimesMessage implements HistoricalExecutionTimesMessage {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final long contextHash;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final Map<String, Long> durationMillisByTestId;

    private ImmutableHistoricalExecutionTimesMessage() {
        this.contextHash = 0L;
        this.durationMillisByTestId = null;
    }

    @Override
    public long getContextHash() {
        return contextHash;
    }

    @Override
    public Map<String, Long> getDurationMillisByTestId() {
        return durationMillisByTestId;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableHistoricalExecutionTimesMessage
                && isEqualTo((ImmutableHistoricalExecutionTimesMessage) another);
    }

    private boolean isEqualTo(ImmutableHistoricalExecutionTimesMessage another) {
        return contextHash == another.contextHash
                && durationMillisByTestId.equals(another.durationMillisByTestId);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Long.hashCode(contextHash);
        h += (h << 5) + durationMillisByTestId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "HistoricalExecutionTimesMessage{"
                + "contextHash=" + contextHash
                + ", durationMillisByTestId=" + durationMillisByTestId
                + "}";
    }

}
