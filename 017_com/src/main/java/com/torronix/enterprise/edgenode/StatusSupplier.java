/*
 * A synchronous status source that returns the current health report on each call.
 */
package com.torronix.enterprise.edgenode;

public interface StatusSupplier {

    HealthStatusReport currentStatus();

}
