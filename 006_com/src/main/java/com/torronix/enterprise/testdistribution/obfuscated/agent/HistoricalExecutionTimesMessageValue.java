package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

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
final class HistoricalExecutionTimesMessageValue implements HistoricalExecutionTimesMessage {

    @TaggedFieldSerializer.Tag(1)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final long contextHash;
    @TaggedFieldSerializer.Tag(2)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final Map<String, Long> durationMillisByTestId;

    private HistoricalExecutionTimesMessageValue() {
        this.contextHash = 0L;
        this.durationMillisByTestId = null;
    }

    /**
     * @return The value of the {@code contextHash} attribute
     */
    @Override
    public long getContextHash() {
        return contextHash;
    }

    /**
     * @return The value of the {@code durationMillisByTestId} attribute
     */
    @Override
    public Map<String, Long> getDurationMillisByTestId() {
        return durationMillisByTestId;
    }

    /**
     * This instance is equal to all instances of {@code HistoricalExecutionTimesMessageValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof HistoricalExecutionTimesMessageValue
                && sameFields(0, (HistoricalExecutionTimesMessageValue) another);
    }

    private boolean sameFields(int __, HistoricalExecutionTimesMessageValue another) {
        return contextHash == another.contextHash
                && durationMillisByTestId.equals(another.durationMillisByTestId);
    }

    /**
     * @return The hash code derived from the attribute values
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Long.hashCode(contextHash);
        h += (h << 5) + durationMillisByTestId.hashCode();
        return h;
    }

    /**
     * @return The string representation of the value
     */
    @Override
    public String toString() {
        return "HistoricalExecutionTimesMessage{"
                + "contextHash=" + contextHash
                + ", durationMillisByTestId=" + durationMillisByTestId
                + "}";
    }

}
