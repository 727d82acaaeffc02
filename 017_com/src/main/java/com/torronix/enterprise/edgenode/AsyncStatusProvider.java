/*
 * A separately bound kind of asynchronous health provider that has the same single method.
 */
package com.torronix.enterprise.edgenode;

public interface AsyncStatusProvider extends HealthCheckProvider2 {
}
