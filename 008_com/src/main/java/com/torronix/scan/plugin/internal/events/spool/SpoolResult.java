/*
 * Carries the outcome of finishing a spool in one of three shapes built by the factories: events
 * on success, a single spooling error, or a list of capture errors. The fields not used by that
 * shape stay null.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.scan.plugin.internal.events.EventStream;

import java.util.List;

public final class SpoolResult {

    private final Throwable failure;
    private final List<? extends Throwable> captureFailures;
    private final EventStream events;

    private SpoolResult(Throwable failure, List<? extends Throwable> captureFailures, EventStream events) {
        this.failure = failure;
        this.captureFailures = captureFailures;
        this.events = events;
    }

    public static SpoolResult success(EventStream events) {
        return new SpoolResult(null, null, events);
    }

    public static SpoolResult failure(Throwable error) {
        return new SpoolResult(error, null, null);
    }

    public static SpoolResult captureFailure(List<? extends Throwable> captureFailures) {
        return new SpoolResult(null, captureFailures, null);
    }

    public Throwable getFailure() {
        return failure;
    }

    public List<? extends Throwable> getCaptureFailures() {
        return captureFailures;
    }

    public EventStream getEvents() {
        return events;
    }

    public boolean hasFailures() {
        // && binds tighter than ||, so a non-null but empty capture list counts as no failure; for
        // example, captureFailure(emptyList()) reports false.
        return failure != null || captureFailures != null && !captureFailures.isEmpty();
    }

}
