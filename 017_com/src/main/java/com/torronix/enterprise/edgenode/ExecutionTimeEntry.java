package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.broker.statistics.HistoricalExecutionTimeCache;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "HistoricalExecutionTimeCache.SerializedEntry", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ExecutionTimeEntry implements HistoricalExecutionTimeCache.SerializedEntry {
    private final long contextHash;
    private final long testIdHash;
    private final int value;

    private ExecutionTimeEntry() {
        this.contextHash = 0L;
        this.testIdHash = 0L;
        this.value = 0;
    }

    private ExecutionTimeEntry(
            long contextHash,
            long testIdHash,
            int value) {
        this.contextHash = contextHash;
        this.testIdHash = testIdHash;
        this.value = value;
    }

    /**
     * @return The value of the {@code contextHash} attribute
     */
    @JsonProperty(value = "contextHash", required = true)
    @Override
    public long getContextHash() {
        return contextHash;
    }

    /**
     * @return The value of the {@code testIdHash} attribute
     */
    @JsonProperty(value = "testIdHash", required = true)
    @Override
    public long getTestIdHash() {
        return testIdHash;
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @JsonProperty(value = "value", required = true)
    @Override
    public int getDuration() {
        return value;
    }

    /**
     * This instance is equal to all instances of {@code ExecutionTimeEntry} that have equal attribute values.
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ExecutionTimeEntry
                && sameAs((ExecutionTimeEntry) another);
    }

    private boolean sameAs(ExecutionTimeEntry another) {
        return contextHash == another.contextHash
                && testIdHash == another.testIdHash
                && value == another.value;
    }

    /**
     * Computes a hash code from attributes: {@code contextHash}, {@code testIdHash}, {@code value}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Long.hashCode(contextHash);
        h += (h << 5) + Long.hashCode(testIdHash);
        h += (h << 5) + value;
        return h;
    }

    /**
     * Prints the immutable value {@code SerializedEntry} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "SerializedEntry{"
                + "contextHash=" + contextHash
                + ", testIdHash=" + testIdHash
                + ", value=" + value
                + "}";
    }

    /**
     * Mutable holder that Jackson binds JSON into before an immutable instance is created.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "HistoricalExecutionTimeCache.SerializedEntry", generator = "Immutables")
    static final class SerializedEntryJson implements HistoricalExecutionTimeCache.SerializedEntry {
        @JsonIgnore long contextHash;
        @JsonIgnore boolean contextHashSet;
        @JsonIgnore long testIdHash;
        @JsonIgnore boolean testIdHashSet;
        @JsonIgnore int value;
        @JsonIgnore boolean valueSet;

        @JsonProperty(value = "contextHash", required = true)
        public void setContextHash(long contextHash) {
            this.contextHash = contextHash;
            this.contextHashSet = true;
        }

        @JsonProperty(value = "testIdHash", required = true)
        public void setTestIdHash(long testIdHash) {
            this.testIdHash = testIdHash;
            this.testIdHashSet = true;
        }

        @JsonProperty(value = "value", required = true)
        public void setValue(int value) {
            this.value = value;
            this.valueSet = true;
        }

        @Override
        public long getContextHash() { throw new UnsupportedOperationException(); }
        @Override
        public long getTestIdHash() { throw new UnsupportedOperationException(); }
        @Override
        public int getDuration() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ExecutionTimeEntry fromJson(SerializedEntryJson json) {
        return (ExecutionTimeEntry) ExecutionTimeEntry.create(json.contextHash, json.testIdHash, json.value);
    }

    public static HistoricalExecutionTimeCache.SerializedEntry create(
            long contextHash,
            long testIdHash,
            int value) {
        return new ExecutionTimeEntry(contextHash, testIdHash, value);
    }
}
