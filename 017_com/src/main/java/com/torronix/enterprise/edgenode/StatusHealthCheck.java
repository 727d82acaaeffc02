/*
 * Reports UP while the injected Enablable is enabled and DOWN otherwise; the same binding also
 * decides the deprecated /ready endpoint's answer.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class StatusHealthCheck implements SecondaryStatusSupplier {

    private final Enablable statusProvider;

    @Inject
    public StatusHealthCheck(final Enablable statusProvider) {
        this.statusProvider = statusProvider;
    }

    @Override
    public HealthStatusReport currentStatus() {
        return new HealthStatusReport(statusProvider.isEnabled() ? HealthStatus.UP : HealthStatus.DOWN);
    }
}
