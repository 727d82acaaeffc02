/*
 * Immutable holder of the client name, which the factory uses as the store id tag, and of the
 * meter registry that metrics go to.
 */
package com.torronix.enterprise.edgenode;

import io.micrometer.core.instrument.MeterRegistry;

import jakarta.validation.constraints.NotNull;

public final class MetricsConfig {

    private final String clientName;
    private final MeterRegistry meterRegistry;

    /**
     * The NotNull annotations are validation metadata; the constructor itself performs no null
     * check.
     */
    public MetricsConfig(@NotNull String clientName, @NotNull MeterRegistry meterRegistry) {
        this.clientName = clientName;
        this.meterRegistry = meterRegistry;
    }

    @NotNull
    public String getClientName() {
        return clientName;
    }

    @NotNull
    public MeterRegistry getMeterRegistry() {
        return meterRegistry;
    }

}
