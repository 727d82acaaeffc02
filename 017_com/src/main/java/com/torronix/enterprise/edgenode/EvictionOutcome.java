package com.torronix.enterprise.edgenode;

import java.time.Instant;

/**
 * The outcome of an eviction attempt.
 * Either the entry was not evicted, or it was evicted at the recorded instant.
 */
public sealed interface EvictionOutcome permits EvictionOutcome.NotEvicted, EvictionOutcome.Evicted {

    /**
     * Carries the evicted byte count and the instant it happened.
     */
    record Evicted(long bytes, Instant evictedAt) implements EvictionOutcome {
    }

    final class NotEvicted implements EvictionOutcome {
        static final NotEvicted INSTANCE = new NotEvicted();

        private NotEvicted() {
        }
    }

    /**
     * Shared singleton, so NotEvicted outcomes can be compared by identity.
     */
    EvictionOutcome.NotEvicted NONE = NotEvicted.INSTANCE;
}
