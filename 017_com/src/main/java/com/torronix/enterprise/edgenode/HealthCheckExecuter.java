/*
 * Runs health checks as an Operation, exposes results, and finds the provider behind a check name.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.health.HealthCheckResults;

public interface HealthCheckExecuter {
    HealthCheckResults getResults();

    Operation runChecks();

    Optional<HealthCheckProvider> findProvider(String checkName);
}
