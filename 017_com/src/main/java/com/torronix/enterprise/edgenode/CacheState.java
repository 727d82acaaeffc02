package com.torronix.enterprise.edgenode;

import java.time.Instant;

/**
 * The state of a cache: either {@link Empty2}, or a {@link Timestamped} value with the instant it was taken.
 */
public sealed interface CacheState {

    /**
     * The state of a cache that holds no value.
     */
    final class Empty2 implements CacheState {
        /**
         * The one shared instance, also reachable as EMPTY. The private constructor keeps other
         * files from creating more.
         */
        static final Empty2 INSTANCE = new Empty2();

        private Empty2() {
        }
    }

    /**
     * Cached {@code long} value and the time instant it was taken.
     *
     * @param value {@code long} cache value
     * @param timestamp time instant this value was taken
     */
    record Timestamped(long value, Instant timestamp) implements CacheState {

        /**
         * Returns the same value as the record accessor value().
         */
        public long getValue() {
            return value;
        }

        public Instant getTimestamp() {
            return timestamp;
        }

    }

    /**
     * The single {@link Empty2} instance.
     */
    Empty2 EMPTY = Empty2.INSTANCE;

}
