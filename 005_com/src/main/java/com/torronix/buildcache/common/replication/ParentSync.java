package com.torronix.buildcache.common.replication;

import com.torronix.enterprise.edgenode.KeySet;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.io.Closeable;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * Synchronizes cache contents from a parent node.
 */
public interface ParentSync extends Closeable {

    /**
     * No-op implementation.
     */
    ParentSync NO_OP = new NoOpParentSync();

    /**
     * @return {@code true} if a sync can be performed.
     */
    boolean isReady();

    /**
     * @return {@code true} if a sync has failed since the failure count was last reset.
     */
    boolean hasFailures();

    /**
     * Starts a sync operation in a fork.
     *
     * @param preemptive whether the sync should perform requested copies preemptively.
     */
    void startSync(boolean preemptive);

    @Nullable
    Instant getLastSyncTime();

    /**
     * Closes any open subscription and clears the failure count, but keeps the catalog state.
     */
    void stop();

    /**
     * Check if the provided key is managed by this sync.
     *
     * @param key the potentially replicable key.
     * @return {@code true} if the parent contains {@code key}
     */
    boolean contains(StoreKey key);

    /**
     * A catalog filter still being filled from the stream, plus an optional key.
     */
    record PendingStream<T>(KeySet<T> stream, @Nullable String key) {
        @Nullable
        public String key() {
            return key;
        }
    }

    /**
     * Tracks failures; retries back off by one second per failure, up to ten seconds.
     */
    final class Backoff {

        private final Clock clock;
        private final Duration backoff;

        /**
         * Consecutive failures since the last reset; sets the retry wait.
         */
        int failures;

        @Nullable
        Instant lastFailure;

        @Nullable
        private Instant backoffStart;

        Backoff(Clock clock, Duration backoff) {
            this.clock = clock;
            this.backoff = backoff;
        }

        void recordFailure() {
            failures += 1;
            lastFailure = clock.instant();
            // A new backoff window opens only on the first failure or once the previous window has
            // run past the configured duration.
            if (backoffStart == null || isBackoffExpired(backoffStart, backoff, lastFailure)) {
                backoffStart = lastFailure;
            }
        }

        void reset() {
            failures = 0;
            lastFailure = null;
            backoffStart = null;
        }

        boolean canRetry() {
            if (lastFailure == null) {
                return true;
            } else {
                // Wait grows one second per failure and caps at ten, e.g. 3 failures wait 3s and
                // 15 failures wait 10s.
                final var backoff = Duration.ofSeconds(Math.min(failures, 10));
                return isBackoffExpired(lastFailure, backoff, clock.instant());
            }
        }

        private static boolean isBackoffExpired(Instant event, Duration backoff, Instant now) {
            // Strictly after: at exactly event plus backoff a retry is not yet allowed.
            return event.plus(backoff).isBefore(now);
        }
    }

    enum ProtocolVersion {
        V2,
        V3
    }

    /**
     * Holds a Subscription so that it is always cancelled on close, also when it is only handed over after
     * the holder has been closed.
     */
    final class SubscriptionHolder implements Closeable {

        private final AtomicReference<Subscription> subscription = new AtomicReference<>();
        /**
         * Sentinel stored on close so a subscription handed over later fails the compare-and-set
         * and is cancelled.
         */
        private static final Subscription CANCELLED = new Subscription() {

            @Override
            public void request(long n) {

            }

            @Override
            public void cancel() {

            }
        };

        SubscriptionHolder() {

        }

        void setIfAbsent(final Subscription subscription) {
            // Only the first subscription is kept; any later one, or one arriving after close, is
            // cancelled at once.
            if (!this.subscription.compareAndSet(null, subscription)) {
                subscription.cancel();
            }
        }

        @Override
        public void close() {
            // getAndSet makes close idempotent and cancels the held subscription exactly once.
            final Subscription existingSubscription = this.subscription.getAndSet(CANCELLED);
            if (existingSubscription != null) {
                existingSubscription.cancel();
            }
        }
    }

}
