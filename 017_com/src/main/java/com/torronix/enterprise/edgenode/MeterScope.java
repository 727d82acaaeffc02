package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * The tier a meter is published in; each tier has a registry of its own (see PrometheusRegistries).
 */
public enum MeterScope {
    DIAGNOSTIC,
    SUPERVISORY,
    BUSINESS;

    /**
     * The scope a {@code tier} parameter names (its name in any case); empty for none or an unknown one.
     */
    public static Optional<MeterScope> fromTier(@Nullable String tier) {
        return Arrays.stream(values()).filter(scope -> scope.name().equalsIgnoreCase(tier)).findFirst();
    }

    public static List<String> tierNames() {
        return Arrays.stream(values()).map(scope -> scope.name().toLowerCase()).toList();
    }
}
