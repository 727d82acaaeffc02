/*
 * Immutable result of a health check that holds only its HealthStatus.
 */
package com.torronix.enterprise.edgenode;

public record HealthStatusReport(HealthStatus status) {

}
