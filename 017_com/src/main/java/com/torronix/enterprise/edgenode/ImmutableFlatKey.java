package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.statistics.HistoricalExecutionTimeCache;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@CheckReturnValue
@Generated(from = "HistoricalExecutionTimeCache.CacheKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
public final class ImmutableFlatKey implements HistoricalExecutionTimeCache.CacheKey {
    private final long contextHash;
    private final long testIdHash;

    private ImmutableFlatKey() {
        this.contextHash = 0L;
        this.testIdHash = 0L;
    }

    private ImmutableFlatKey(
        long contextHash,
        long testIdHash
    ) {
        this.contextHash = contextHash;
        this.testIdHash = testIdHash;
    }

    @Override
    public long contextHash() {
        return contextHash;
    }

    @Override
    public long testIdHash() {
        return testIdHash;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableFlatKey} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableFlatKey && equalTo((ImmutableFlatKey) another);
    }

    private boolean equalTo(ImmutableFlatKey another) {
        return contextHash == another.contextHash
            && testIdHash == another.testIdHash;
    }

    /**
     * Computes a hash code from attributes: {@code contextHash}, {@code testIdHash}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Long.hashCode(contextHash);
        h += (h << 5) + Long.hashCode(testIdHash);
        return h;
    }

    /**
     * Prints the immutable value {@code FlatKey} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FlatKey{"
            + "contextHash=" + contextHash
            + ", testIdHash=" + testIdHash
            + "}";
    }

    /**
     * Construct a new immutable {@code FlatKey} instance.
     *
     * @param contextHash The value for the {@code contextHash} attribute
     * @param testIdHash  The value for the {@code testIdHash} attribute
     * @return An immutable FlatKey instance
     */
    public static HistoricalExecutionTimeCache.CacheKey of(long contextHash, long testIdHash) {
        return new ImmutableFlatKey(contextHash, testIdHash);
    }
}
