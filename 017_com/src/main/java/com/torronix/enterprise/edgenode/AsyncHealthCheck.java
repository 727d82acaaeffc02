/*
 * A kind of health check that delivers its report asynchronously through HealthCheckProvider2.
 */
package com.torronix.enterprise.edgenode;

public interface AsyncHealthCheck extends HealthCheckProvider2 {
}
