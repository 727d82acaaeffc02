package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "HistoricalExecutionTimesMessage",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class HistoricalExecutionTimesMessageImpl implements HistoricalExecutionTimesMessage {
    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final long contextHash;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final Map<String, Long> durationMillisByTestId;

    private HistoricalExecutionTimesMessageImpl() {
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
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof HistoricalExecutionTimesMessageImpl
                && equalTo(0, (HistoricalExecutionTimesMessageImpl) another);
    }

    private boolean equalTo(int synthetic, HistoricalExecutionTimesMessageImpl another) {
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
