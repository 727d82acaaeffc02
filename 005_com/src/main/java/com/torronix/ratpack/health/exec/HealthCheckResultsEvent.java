package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.buildcachenode.BindingHelper;

import ratpack.exec.Operation;
import ratpack.health.HealthCheckResults;

/**
 * Event carrying one run's results to every registered Listener.
 */
public final class HealthCheckResultsEvent extends BindingHelper<HealthCheckResultsEvent.Listener> {

    private final HealthCheckResults results;

    public HealthCheckResultsEvent(HealthCheckResults results) {
        this.results = results;
    }

    public interface Listener {

        Operation onResults(HealthCheckResults results);
    }

    @Override
    public Operation deliver(Listener listener) {
        return listener.onResults(results);
    }
}
