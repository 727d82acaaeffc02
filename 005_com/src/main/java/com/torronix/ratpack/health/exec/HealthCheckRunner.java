/*
 * Abstracts running health checks on demand, reading the latest results and finding the provider
 * that supplied a named check.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.edgenode.HealthCheckProvider;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.health.HealthCheckResults;

public interface HealthCheckRunner {

    HealthCheckResults getResults();

    Operation runChecks();

    Optional<HealthCheckProvider> findProvider(String healthCheckName);
}
