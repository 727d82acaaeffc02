/*
 * An execution event carrying one HealthCheckResults snapshot. Each listener becomes an Operation
 * by being handed those same results, so listener work runs as part of the event's execution.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;
import ratpack.health.HealthCheckResults;

public final class HealthCheckResultsEvent extends ExecutionEvent<HealthCheckResultsEvent.Listener> {

    private final HealthCheckResults results;

    public HealthCheckResultsEvent(HealthCheckResults results) {
        this.results = results;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onResults(results);
    }

    public interface Listener {
        Operation onResults(HealthCheckResults results);
    }

}
