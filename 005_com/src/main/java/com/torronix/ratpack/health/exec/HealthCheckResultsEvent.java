/*
 * Carries one run's health-check results to listeners; for each listener it yields the Operation
 * that passes these results to onResults.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.edgenode.ExecutionEvent;

import ratpack.exec.Operation;
import ratpack.health.HealthCheckResults;

public final class HealthCheckResultsEvent extends ExecutionEvent<HealthCheckResultsEvent.Listener> {

    private final HealthCheckResults results;

    public HealthCheckResultsEvent(HealthCheckResults results) {
        this.results = results;
    }

    public interface Listener {

        Operation onResults(HealthCheckResults results);
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onResults(results);
    }
}
