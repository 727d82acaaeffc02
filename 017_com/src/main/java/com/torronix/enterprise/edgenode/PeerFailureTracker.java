package com.torronix.enterprise.edgenode;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks peer connection failures and decides whether a peer should be
 * temporarily skipped. After a configurable number of failures, the peer
 * is skipped for a cool-down period.
 *
 * <p>Each peer's failure state is a single {@link FailureRecord} held in the
 * {@link #failures} map. {@link #recordFailure} advances the failure
 * count and moves {@code skipUntil} forward once the threshold is reached.
 * {@link #reset(String)} drops the entire record. {@link #isSkipped} reads the
 * current {@code skipUntil}, treating {@code null} as "no active skip."
 * {@link #recordFailure} uses {@code compute} for an atomic update of the record.
 */
@Singleton
public class PeerFailureTracker {

    private final int failureThreshold;
    private final Duration skipDuration;
    private final Clock clock;

    /**
     * Keyed by peer address, with one record per peer. A record stays until reset(String) removes
     * it.
     */
    private final ConcurrentHashMap<String, FailureRecord> failures = new ConcurrentHashMap<>();

    @Inject
    public PeerFailureTracker(
        EdgeNodeConfig config,
        Clock clock
    ) {
        this(
            config.getPeeringConfig().getMaxPeerRetries(),
            config.getPeeringConfig().getPeerStartupDelay(),
            clock
        );
    }

    public PeerFailureTracker(int failureThreshold, Duration skipDuration, Clock clock) {
        // A threshold of 1 starts a skip on the first failure. A zero skip duration is allowed and
        // gives a skip window that is already over.
        Preconditions.checkArgument(failureThreshold >= 1,
            "failureThreshold must be at least 1, was %s", failureThreshold);
        Preconditions.checkArgument(skipDuration != null && !skipDuration.isNegative(),
            "skipDuration must be non-negative, was %s", skipDuration);
        this.failureThreshold = failureThreshold;
        this.skipDuration = skipDuration;
        this.clock = clock;
    }

    /**
     * Returns whether the peer should be skipped based on recent failures.
     * A peer is skipped if it has reached the failure threshold and is
     * still within the cool-down period.
     */
    public boolean isSkipped(String peerAddress) {
        FailureRecord record = failures.get(peerAddress);
        // The skip ends once the current instant reaches skipUntil. The record itself stays, so
        // the count keeps growing.
        return record != null
            && record.skipUntil() != null
            && clock.instant().isBefore(record.skipUntil());
    }

    /**
     * Clears tracked failure state for the given peer, making it eligible
     * for retry immediately.
     */
    public void reset(String peerAddress) {
        failures.remove(peerAddress);
    }

    /**
     * Records a failure for the given peer and sets the skip window if the
     * failure threshold has been reached.
     */
    public void recordFailure(String peerAddress) {
        // The instant is read outside compute so the remapping function stays short and free of
        // side effects.
        var instant = clock.instant();
        failures.compute(peerAddress, (k, v) -> {
            var failureCount = (v == null ? 0 : v.failureCount()) + 1;
            // Every failure at or beyond the threshold pushes the window forward again. With
            // threshold 3 and a 30s duration, failures 3, 4 and so on each set skipUntil to
            // now+30s.
            var skipUntil = failureCount >= failureThreshold
                ? instant.plus(skipDuration)
                : null;
            return new FailureRecord(failureCount, skipUntil);
        });
    }

    /**
     * Per-peer failure state. {@code skipUntil == null} means "no
     * active skip"; otherwise {@link #isSkipped} returns true while
     * {@code clock.instant()} is before {@code skipUntil}.
     */
    record FailureRecord(int failureCount, @Nullable Instant skipUntil) {

        @Nullable
        public Instant skipUntil() {
            return skipUntil;
        }
    }
}
