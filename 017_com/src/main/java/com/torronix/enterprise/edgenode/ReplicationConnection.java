package com.torronix.enterprise.edgenode;

import java.io.Closeable;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * Interface abstracting support for alternative protocol mechanisms.
 * This allows the use of either the "V2" key catalog or the "V3" project-aware catalog.
 */
public interface ReplicationConnection extends Closeable {
    ReplicationConnection EMPTY = new NoOpReplicationConnection();

    boolean isSyncing();

    boolean hasErrors();

    /**
     * Starts synchronization with the parent node.
     *
     * @param replicate if true, also replicate entries announced as added by the parent node.
     */
    void start(boolean replicate);

    @Nullable
    Instant lastEventTime();

    void stop();

    boolean containsStore(StoreKey storeKey);

    /**
     * Maintains an active connection to the parent node.
     */
    final class StreamHandle implements java.io.Closeable {
        /**
         * Holds null until a subscription arrives, then the live subscription, and after close the
         * CANCELLED_SUBSCRIPTION sentinel.
         */
        private final AtomicReference<Subscription> subscription = new AtomicReference<>();

        /**
         * Sentinel set on close, so any later attach fails its compare-and-set and cancels the new
         * subscription at once.
         */
        private static final Subscription CANCELLED_SUBSCRIPTION = new Subscription() {
            @Override
            public void request(long n) {
            }

            @Override
            public void cancel() {
            }
        };

        StreamHandle() {
        }

        void attach(Subscription newSubscription) {
            // we might close the connection before a new subscription arrives
            if (!subscription.compareAndSet(null, newSubscription)) {
                newSubscription.cancel();
            }
        }

        @Override
        public void close() {
            // getAndSet makes close idempotent: only the first caller sees and cancels the real
            // subscription.
            Subscription currentSubscription = subscription.getAndSet(CANCELLED_SUBSCRIPTION);
            if (currentSubscription != null) {
                currentSubscription.cancel();
            }
        }
    }

    /**
     * Holds the remote node's catalog. Mutable!
     */
    record CatalogHandle<T>(KeySet<T> cache, @Nullable String projectId) {
        @Nullable
        @Override
        public String projectId() {
            return projectId;
        }
    }

    final class Backoff {
        private final Clock clock;
        private final Duration backoff;

        /**
         * Retry delay in seconds equals failureCount, capped at 10: three failures wait more than
         * 3s, fifteen wait more than 10s.
         */
        int failureCount = 0;

        @Nullable
        Instant lastFailure;
        @Nullable
        private Instant firstFailure;

        Backoff(Clock clock, Duration backoff) {
            this.clock = clock;
            this.backoff = backoff;
        }

        void recordFailure() {
            ++failureCount;
            lastFailure = clock.instant();
            // firstFailure restarts once the previous window of length backoff has passed since
            // it.
            if (firstFailure == null || isExpired(firstFailure, backoff, lastFailure)) {
                firstFailure = lastFailure;
            }
        }

        void reset() {
            failureCount = 0;
            lastFailure = null;
            firstFailure = null;
        }

        boolean shouldRetry() {
            if (lastFailure == null) {
                return true;
            }

            Duration offset = Duration.ofSeconds(Math.min(failureCount, 10));
            return isExpired(lastFailure, offset, clock.instant());
        }

        private static boolean isExpired(Instant event, Duration backoff, Instant now) {
            // Strictly after: at exactly event plus backoff, this is not yet expired.
            return event.plus(backoff).isBefore(now);
        }
    }

    enum ProtocolVersion {
        V2, V3,
    }
}
