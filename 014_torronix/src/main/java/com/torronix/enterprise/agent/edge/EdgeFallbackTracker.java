/*
 * Keeps per-capability state for Edge fallback: the future holding the current Edge, the Edge ids
 * already seen, a record for each failed Edge, and a flag that lets one fallback run at a time.
 * resolveEdgeIfAbsent installs the initial Edge once. setEdgeFuture later swaps in a fallback
 * future, and awaitEdge waits on whichever future is current.
 */
package com.torronix.enterprise.agent.edge;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.Edge;

/**
 * Tracks Edge resolution state and failure history per capability.
 */
class EdgeFallbackTracker {
    private static final Logger log = LoggerFactory.getLogger(EdgeFallbackTracker.class);

    /**
     * Filled lazily, unlike the other maps: a missing key means no initial Edge has been resolved
     * yet, which is what isUninitialized tests.
     */
    private final Map<Capability, AtomicReference<CompletableFuture<Optional<Edge>>>> edgeFutures;
    private final Map<Capability, Set<String>> knownEdgeIds;
    private final Map<Capability, Map<String, EdgeFailureRecord>> failureRecords;
    private final Map<Capability, AtomicBoolean> fallbackInProgress;
    private final Map<Capability, Object> locks;

    EdgeFallbackTracker() {
        this.edgeFutures = new ConcurrentHashMap<>();
        this.knownEdgeIds = new ConcurrentHashMap<>();
        this.failureRecords = new ConcurrentHashMap<>();
        this.fallbackInProgress = new ConcurrentHashMap<>();
        this.locks = new ConcurrentHashMap<>();

        for (Capability cap : Capability.values()) {
            knownEdgeIds.put(cap, new ConcurrentSkipListSet<>());
            failureRecords.put(cap, new ConcurrentHashMap<>());
            fallbackInProgress.put(cap, new AtomicBoolean(false));
            locks.put(cap, new Object());
        }
    }

    /**
     * Lazily resolves the initial Edge for the given capability. Double-check check-and-set guarded by locks.
     */
    void resolveEdgeIfAbsent(Capability capability, Supplier<Optional<Edge>> edgeSupplier) {
        // The unlocked check skips locking once an Edge is resolved, and the recheck under the
        // lock stops racing threads from both calling the supplier. An empty supplier result
        // stores nothing, so a later call tries the supplier again.
        if (isUninitialized(capability)) {
            synchronized (locks.get(capability)) {
                if (isUninitialized(capability)) {
                    edgeSupplier.get().ifPresent(edge -> setInitialEdge(capability, edge));
                }
            }
        }
    }

    boolean isUninitialized(Capability capability) {
        return !edgeFutures.containsKey(capability);
    }

    private void setInitialEdge(Capability capability, Edge initialEdge) {
        edgeFutures.put(capability, new AtomicReference<>(CompletableFuture.completedFuture(Optional.of(initialEdge))));
    }

    Optional<Edge> awaitEdge(Capability capability, int timeoutMs) {
        // The reference is read on each call, so a future installed by setEdgeFuture during a
        // fallback is what later callers wait on.
        AtomicReference<CompletableFuture<Optional<Edge>>> edgeFutureRef = edgeFutures.get(capability);
        if (edgeFutureRef == null) {
            // No edge was resolved — check-in likely failed
            log.warn("Edge resolution for {} was never initialized — check-in may have failed", capability);
            return Optional.empty();
        }
        try {
            return edgeFutureRef.get().get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new EdgeException("Interrupted while choosing Edge for " + capability, e);
        } catch (ExecutionException e) {
            throw new EdgeException("Error choosing Edge for " + capability, e);
        } catch (TimeoutException e) {
            // A timeout is treated like having no Edge rather than as an error, unlike the
            // interruption and execution failures above.
            log.info("Timeout while getting Edge for {}", capability, e);
            return Optional.empty();
        }
    }

    void setEdgeFuture(Capability capability, CompletableFuture<Optional<Edge>> edgeFuture) {
        // Requires an initial Edge to have been set, because the AtomicReference is only created
        // by setInitialEdge; before that, edgeFutures.get returns null.
        edgeFutures.get(capability).set(edgeFuture);
    }

    Set<String> getKnownEdgeIds(Capability capability) {
        return knownEdgeIds.get(capability);
    }

    boolean addKnownEdgeId(Capability capability, String edgeId) {
        // Returns false for an id that is already present.
        return knownEdgeIds.get(capability).add(edgeId);
    }

    void recordFailure(Capability capability, String edgeId, String displayName, String failureMessage) {
        Map<String, EdgeFailureRecord> records = failureRecords.computeIfAbsent(
            capability, k -> new ConcurrentHashMap<>());
        // Keyed by Edge id, so a repeated failure of one Edge replaces its earlier record.
        records.put(edgeId, new EdgeFailureRecord(edgeId, displayName, failureMessage, System.currentTimeMillis()));
    }

    Map<String, EdgeFailureRecord> getFailureRecords(Capability capability) {
        Map<String, EdgeFailureRecord> records = failureRecords.get(capability);
        // The view is read-only but backed by the live map, so failures recorded later show up in
        // it.
        return records == null ? Collections.emptyMap() : Collections.unmodifiableMap(records);
    }

    boolean tryStartFallback(Capability capability) {
        // Only the caller that flips the flag from false to true gets true; others get false until
        // endFallback runs, so each successful start needs a matching endFallback.
        return fallbackInProgress.get(capability).compareAndSet(false, true);
    }

    void endFallback(Capability capability) {
        fallbackInProgress.get(capability).set(false);
    }
}
