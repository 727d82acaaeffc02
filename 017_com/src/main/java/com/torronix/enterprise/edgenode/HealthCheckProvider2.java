/*
 * Contract for health checks whose report arrives later through a CompletableFuture.
 */
package com.torronix.enterprise.edgenode;

import java.util.concurrent.CompletableFuture;

public interface HealthCheckProvider2 {
    CompletableFuture<HealthStatusReport> computeHealth();
}
