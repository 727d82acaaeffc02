package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.RemovalCause;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.app.EdgeNodePeeringConfig;
import com.linecorp.armeria.common.util.SafeCloseable;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Provides permits that limit the number of concurrent outbound peer lookups.
 *
 * <p>
 * A permit handed off to a response future is recorded in a cache while it is held. If the future never
 * completes (for example because the response is never consumed downstream), the cache entry expires after
 * the configured maximum hold time and the removal listener reclaims the permit.
 * </p>
 */
@Singleton
public final class PeerLookupLimiter {

    /**
     * Also the baseline for countInFlight, which subtracts the available permits from this value.
     */
    private final int maxConcurrentLookups;
    final Semaphore permits;
    final Cache<Long, Permit> holds;
    final AtomicLong nextPermitId = new AtomicLong();
    @Nullable
    private final Counter reclaimedCounter;

    @Inject
    public PeerLookupLimiter(EdgeNodeConfig edgeNodeConfig, PrometheusMeterRegistry meterRegistry, CacheFactory cacheFactory) {
        this(edgeNodeConfig.getPeeringConfig().getMaxPeers(),
            edgeNodeConfig.getPeeringConfig().getPeerIdleTimeout(),
            cacheFactory, meterRegistry);
        Gauge.builder("edge.peering.lookups.inflight", this, PeerLookupLimiter::countInFlight)
            .description("Current number of in-flight outbound peer lookups")
            .register(meterRegistry);
    }

    public PeerLookupLimiter(int maxConcurrentPeerLookups) {
        this(maxConcurrentPeerLookups,
            BuildableValue.defaultInstance(EdgeNodePeeringConfig.class).getPeerIdleTimeout(),
            CacheFactory.create(),
            null);
    }

    public PeerLookupLimiter(int maxConcurrentPeerLookups, Duration maxHold) {
        this(maxConcurrentPeerLookups, maxHold, CacheFactory.create(), null);
    }

    /**
     * The meter registry may be null, and then no reclaim counter is created. A limit of zero is
     * allowed, and then tryAcquire always returns null. A zero hold time is rejected.
     */
    private PeerLookupLimiter(int maxConcurrentPeerLookups, Duration maxHold, CacheFactory cacheFactory, @Nullable PrometheusMeterRegistry meterRegistry) {
        Preconditions.checkArgument(maxConcurrentPeerLookups >= 0,
            "maxConcurrentPeerLookups must be non-negative, was %s", maxConcurrentPeerLookups);
        Preconditions.checkArgument(maxHold != null && !maxHold.isNegative() && !maxHold.isZero(),
            "maxHold must be positive, was %s", maxHold);
        this.maxConcurrentLookups = maxConcurrentPeerLookups;
        this.permits = new Semaphore(maxConcurrentPeerLookups);
        this.reclaimedCounter = meterRegistry == null
            ? null
            : Counter.builder("edge.peering.lookups.reclaimed")
                .description("Peer-lookup permits reclaimed by the max-hold safety net (response never consumed downstream)")
                .register(meterRegistry);
        this.holds = cacheFactory.build(spec -> spec
            .setName("edge.peering.permit-holds")
            .setLocation(PeerLookupLimiter.class)
            .expireAfterWrite(maxHold)
            .setRemovalListener((key, permit, cause) -> {
                // Guards the listener against a null value, so it only ever releases a real
                // permit.
                if (permit == null) {
                    return;
                }
                // release() returns true only for the first caller, so the counter counts only the
                // expiries that actually freed a permit. It does not count expiries that raced
                // with a future completing.
                if (permit.release() && cause == RemovalCause.EXPIRED && reclaimedCounter != null) {
                    reclaimedCounter.increment();
                }
            }));
    }

    /**
     * @return a permit if there is capacity available, or {@code null} if the limit is reached
     */
    @Nullable
    public Permit tryAcquire() {
        if (permits.tryAcquire()) {
            return new Permit();
        }
        // Expired holds may not have been evicted yet. Forcing cleanup runs their removal
        // listeners and can free permits before the second try.
        holds.cleanUp();
        if (permits.tryAcquire()) {
            return new Permit();
        }
        return null;
    }

    /**
     * @return the current number of in-flight peer lookups.
     */
    public int countInFlight() {
        // Runs cleanup first so that permits whose holds have expired but are not yet evicted are
        // not counted as in flight.
        holds.cleanUp();
        return maxConcurrentLookups - permits.availablePermits();
    }

    /**
     * A single unit of the concurrency limit. Either closed directly or handed off to a response
     * future via {@link #track(CompletableFuture)}; either path releases the underlying permit
     * exactly once.
     */
    public final class Permit implements SafeCloseable {

        private final AtomicBoolean released = new AtomicBoolean();
        /**
         * Ids come from a shared counter, so each permit gets its own cache key and two holds
         * never overwrite each other.
         */
        private final long id = nextPermitId.getAndIncrement();
        private volatile boolean tracked;

        Permit() {
        }

        /**
         * Hands off release responsibility for this permit to the given response future.
         *
         * <p>The permit is registered in the cache while it is held, and removed from the cache and released as soon
         * as the future completes (successfully or exceptionally). If the future never completes,
         * the cache entry eventually expires and releases the permit as the safety net. Calling
         * {@link #close()} afterwards has no effect.</p>
         */
        public void track(CompletableFuture<?> completion) {
            // The hold is put in the cache before the callback is attached. A future that is
            // already complete runs the callback at once, and its invalidate must find the entry
            // to remove it.
            holds.put(id, this);
            completion.whenComplete((value, error) -> {
                // Invalidating the entry also fires the removal listener, which calls release().
                // The release() that follows is then a no-op, and the AtomicBoolean keeps the
                // release to exactly once.
                holds.invalidate(id);
                release();
            });
            this.tracked = true;
        }

        @Override
        public void close() {
            // A tracked permit is owned by its future. Closing it here would free the slot while
            // the response is still in flight.
            if (tracked) {
                return;
            }
            release();
        }

        boolean release() {
            if (released.compareAndSet(false, true)) {
                permits.release();
                return true;
            }
            return false;
        }
    }
}
