package com.torronix.scan.plugin.internal;

import com.torronix.develocity.agent.deprecation.DeprecationTracker;

/**
 * Throws a synthetic error when the {@code develocity.scan.trigger-synthetic-error} system property
 * (or its deprecated {@code com.torronix.scan.trigger-synthetic-error} form) is set to true.
 */
public final class SyntheticErrorTrigger {

    public static void triggerSyntheticError(DeprecationTracker deprecationTracker) {
        if (DeprecatedSystemProperties.getBooleanProperty("com.torronix.scan.trigger-synthetic-error", "develocity.scan.trigger-synthetic-error", deprecationTracker)) {
            throw new RuntimeException("Synthetic error.");
        }
    }

}
