/*
 * Immutable pair of a client name, which OptionalMeteredFileStoreFactory uses as the store id tag,
 * and the Micrometer registry that metered stores register into.
 */
package com.torronix.enterprise.buildcachenode;

import io.micrometer.core.instrument.MeterRegistry;

import jakarta.validation.constraints.NotNull;

public final class MetricsConfig {
    private final String clientName;
    private final MeterRegistry meterRegistry;

    /**
     * The NotNull annotations state the contract, but the constructor itself does not check its
     * arguments.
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
