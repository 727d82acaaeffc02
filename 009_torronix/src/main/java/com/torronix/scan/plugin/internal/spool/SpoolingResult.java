/*
 * Immutable outcome of spooling in one of three shapes, each built only by its factory. Success
 * carries the events, failure carries a single throwable, and capture failures carry a list. The
 * other fields of each shape are null.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.scan.plugin.internal.events.BuildEventStream;

import java.util.List;

public final class SpoolingResult {

    private final Throwable failure;
    private final List<? extends Throwable> captureFailures;
    private final BuildEventStream events;

    private SpoolingResult(Throwable failure, List<? extends Throwable> captureFailures, BuildEventStream events) {
        this.failure = failure;
        this.captureFailures = captureFailures;
        this.events = events;
    }

    public static SpoolingResult success(BuildEventStream events) {
        return new SpoolingResult(null, null, events);
    }

    public static SpoolingResult failure(Throwable error) {
        return new SpoolingResult(error, null, null);
    }

    public static SpoolingResult captureFailures(List<? extends Throwable> captureFailures) {
        return new SpoolingResult(null, captureFailures, null);
    }

    public Throwable getFailure() {
        return failure;
    }

    public List<? extends Throwable> getCaptureFailures() {
        return captureFailures;
    }

    public BuildEventStream getEvents() {
        return events;
    }

    /**
     * An empty capture-failure list counts as no failure, so such a result takes the non-failure
     * path with null events.
     */
    public boolean hasFailures() {
        return (failure != null) || (captureFailures != null && !captureFailures.isEmpty());
    }
}
