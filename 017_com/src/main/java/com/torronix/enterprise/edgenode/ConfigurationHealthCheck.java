/*
 * Reports the node UP only while the configuration service's retry state is empty, and DOWN
 * whenever it holds anything, so pending configuration retries mark the node not ready.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class ConfigurationHealthCheck implements SecondaryStatusSupplier {

    private final ConfigurationService configurationService;

    @Inject
    public ConfigurationHealthCheck(final ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    public HealthStatusReport currentStatus() {
        boolean empty = configurationService
            .getRetryState()
            .isEmpty();
        return new HealthStatusReport(empty ? HealthStatus.UP : HealthStatus.DOWN);
    }
}
